package app.ui2;

import android.app.ProgressDialog;

import d.a.b.q_2;
import d.a.b.u;

public class DialogErrorDismissListener2 implements q_2.a {
    public final ProgressDialog dialog;

    public DialogErrorDismissListener2(LifeInsuranceFragment fragment, ProgressDialog dialog) { this.dialog = dialog; }

    @Override
    public void a(u volleyError) {
        dialog.dismiss();
    }
}
