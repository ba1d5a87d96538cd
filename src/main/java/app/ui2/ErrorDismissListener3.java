/*
 * Volley error callback for a ReceiptSubmitFragment request that only dismisses the fragment's
 * loading dialog, showing no message and making no retry.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorDismissListener3 implements Response.ErrorListener {
    public final ReceiptSubmitFragment fragment;

    public ErrorDismissListener3(ReceiptSubmitFragment f) {
        fragment = f;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        fragment.loadingDialog.dismiss();
    }
}
