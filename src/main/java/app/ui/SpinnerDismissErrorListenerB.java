package app.ui;

import android.app.ProgressDialog;

/**
 * Error handler that only closes the progress dialog. The owner argument is not kept.
 */
public class SpinnerDismissErrorListenerB implements d.a.b.q_2.a {

    public final ProgressDialog dialog;

    public SpinnerDismissErrorListenerB(BatchReportAdapter owner, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(d.a.b.u error) {
        dialog.dismiss();
    }
}
