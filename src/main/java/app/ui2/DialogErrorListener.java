package app.ui2;

import android.app.ProgressDialog;

public class DialogErrorListener implements d.a.b.q_2.a {
    public final ProgressDialog dialog;

    public DialogErrorListener(AboutUsFragment aboutUsFragment, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u error) {
        this.dialog.dismiss();
    }
}
