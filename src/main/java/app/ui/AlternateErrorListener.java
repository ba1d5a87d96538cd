package app.ui;

import android.app.ProgressDialog;

/**
 * On any request error, only the progress dialog is dismissed. The screen argument is not kept.
 */
public class AlternateErrorListener implements d.a.b.q_2.a {
    public final ProgressDialog progressDialog;

    public AlternateErrorListener(OffersScreen screen, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u error) {
        progressDialog.dismiss();
    }
}
