package app.ui2;

import android.app.ProgressDialog;

public class ProgressDismissListener5 implements d.a.b.q_2.a {
    public final ProgressDialog progressDialog;

    public ProgressDismissListener5(CreditCardFragment fragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u error) {
        progressDialog.dismiss();
    }
}
