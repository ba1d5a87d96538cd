package app.ui;

import android.app.ProgressDialog;

/**
 * Error handler that only closes the progress dialog. The owner argument is not kept.
 */
public class SpinnerDismissErrorListener implements d.a.b.q_2.a {

    public final ProgressDialog dialog;

    public SpinnerDismissErrorListener(HistoryAdapter4 owner, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(d.a.b.u error) {
        dialog.dismiss();
    }
}
