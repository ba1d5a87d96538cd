package app.ui2;

import android.app.ProgressDialog;

public class ErrorDismissListener6 implements d.a.b.q_2.a {
    public final ProgressDialog progressDialog;

    public ErrorDismissListener6(PlanDataFragment fragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u error) {
        progressDialog.dismiss();
    }
}
