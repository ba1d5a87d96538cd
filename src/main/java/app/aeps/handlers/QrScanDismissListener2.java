package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AfterQrScanActivity;

/**
 * Keeps only the dialog. The activity argument is accepted but not stored.
 */
public class QrScanDismissListener2 implements d.a.b.q_2.a {

    public final ProgressDialog progressDialog;

    public QrScanDismissListener2(AfterQrScanActivity afterQrScanActivity, ProgressDialog progressDialog2) {
        this.progressDialog = progressDialog2;
    }

    @Override
    public void a(d.a.b.u volleyError) {
        // Closes the progress dialog. Nothing else runs on this path.
        this.progressDialog.dismiss();
    }
}
