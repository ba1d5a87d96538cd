package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Intentional no-op error listener.
public class BillPaymentNoOpErrorListener implements Response.ErrorListener {
    /**
     * The fragment argument is not kept. Errors from this request produce no feedback.
     */
    public BillPaymentNoOpErrorListener(BillPaymentFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // no action needed
    }
}
