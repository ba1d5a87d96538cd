package app.ui2;

import android.app.ProgressDialog;

import d.a.b.q_2;
import d.a.b.u;

public class DismissErrorListener7 implements q_2.a {
    public final ProgressDialog dialog;

    public DismissErrorListener7(HealthInsuranceFragment healthInsuranceFragment, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void a(u volleyError) {
        this.dialog.dismiss();
    }
}
