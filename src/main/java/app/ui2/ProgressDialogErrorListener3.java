package app.ui2;

import android.app.ProgressDialog;

public class ProgressDialogErrorListener3 implements d.a.b.q_2.a {
    public final ProgressDialog progressDialog;

    public ProgressDialogErrorListener3(VoterVerifyFragment voterVerifyFragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u error) {
        progressDialog.dismiss();
    }
}
