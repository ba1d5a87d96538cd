package app.ui;

import android.app.ProgressDialog;

/**
 * Only the progress dialog is kept; the first argument is not stored.
 */
public class ProgressErrorListener implements d.a.b.q_2.a {

    public final ProgressDialog progressDialog;

    public ProgressErrorListener(LoadingController aThis, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u error) {
        progressDialog.dismiss();
    }
}
