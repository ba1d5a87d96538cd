package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AfterQrScanActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Keeps only the dialog. The activity argument is accepted but not stored.
 */
public class QrScanDismissListener2 implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public QrScanDismissListener2(AfterQrScanActivity afterQrScanActivity, ProgressDialog progressDialog2) {
        this.progressDialog = progressDialog2;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Closes the progress dialog. Nothing else runs on this path.
        this.progressDialog.dismiss();
    }
}
