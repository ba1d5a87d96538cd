package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for a CreditScoreRegisterFragment request. It dismisses the loading dialog so it
 * does not stay on screen after a failure.
 */
public class SlotDismissOnErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;
    public SlotDismissOnErrorListener(CreditScoreRegisterFragment status, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Volley calls this method whenever a request encounters an error.
     * Dismiss the progress dialog.
     */
    @Override
    public void onErrorResponse(VolleyError e) {
        dialog.dismiss();
    }
}
