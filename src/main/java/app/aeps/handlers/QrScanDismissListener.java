package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AfterQrScanActivity;

/**
 * Error callback that only closes the progress dialog. The activity argument is not stored.
 */
public class QrScanDismissListener implements d.a.b.q_2.a {
    private final ProgressDialog dialog;

    public QrScanDismissListener(AfterQrScanActivity activity, ProgressDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void a(d.a.b.u volleyError) {
        dialog.dismiss();
    }
}
