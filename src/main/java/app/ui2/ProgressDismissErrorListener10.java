package app.ui2;

import android.app.ProgressDialog;

public class ProgressDismissErrorListener10 implements d.a.b.q_2.a {
    public final ProgressDialog progressDialog;

    public ProgressDismissErrorListener10(InviteShareFragment inviteShareFragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u error) {
        progressDialog.dismiss();
    }
}
