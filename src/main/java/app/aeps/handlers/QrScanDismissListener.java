/*
 * Volley error callback for an AfterQrScanActivity request: on failure it closes the given
 * progress dialog and does nothing else.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AfterQrScanActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class QrScanDismissListener implements Response.ErrorListener {
    private final ProgressDialog dialog;

    /**
     * The activity argument is accepted but not stored.
     */
    public QrScanDismissListener(AfterQrScanActivity activity, ProgressDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dialog.dismiss();
    }
}
