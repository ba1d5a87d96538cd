/*
 * Dismisses the progress dialog it was given once a Volley request reports an error, so a failed
 * request does not leave the loader on screen.
 */
package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissOnResponseListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public DismissOnResponseListener(SettlementAdapter adapter, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.dialog.dismiss();
    }
}
