package app.ui2;

import android.app.ProgressDialog;

public class ProgressDialogDismissListener implements d.a.b.q_2.a {
    public final ProgressDialog progressDialog;

    public ProgressDialogDismissListener(BrowsePlanFragment2 browsePlanFragment2, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u error) {
        progressDialog.dismiss();
    }
}
