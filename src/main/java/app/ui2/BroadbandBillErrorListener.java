package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for a BroadbandBillFragment request. It closes the loading dialog so the screen
 * is not left blocked.
 */
public class BroadbandBillErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;
    public BroadbandBillErrorListener(BroadbandBillFragment status, ProgressDialog dialog) {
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
