package app.ui;

import android.app.ProgressDialog;

public class ErrorDismissListener implements d.a.b.q_2.a {

    public final ProgressDialog progressDialog;

    public ErrorDismissListener(HistoryAdapter historyAdapter, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * For any error, the only effect is closing the progress dialog so it does not stay on screen.
     */
    @Override
    public void a(d.a.b.u error) {
        progressDialog.dismiss();
    }
}
