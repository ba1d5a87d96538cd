package app.ui;

import android.app.ProgressDialog;

/**
 * Only the progress dialog is kept; the BeneficiaryAdapter argument is not stored.
 */
public class ProgressErrorListener2 implements d.a.b.q_2.a {

    public final ProgressDialog progressDialog;

    public ProgressErrorListener2(BeneficiaryAdapter aThis, ProgressDialog progressDialog) {

        this.progressDialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u error) {
        progressDialog.dismiss();
    }
}
