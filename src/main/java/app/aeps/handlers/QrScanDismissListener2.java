package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AfterQrScanActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.util.AppUtils;

/**
 * Keeps the activity and the dialog.
 */
public class QrScanDismissListener2 implements Response.ErrorListener {

    public final AfterQrScanActivity activity;
    public final ProgressDialog progressDialog;

    public QrScanDismissListener2(AfterQrScanActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Closes the progress dialog and tells the user the lookup failed.
        this.progressDialog.dismiss();
        AppUtils.showErrorAlert(this.activity);
    }
}
