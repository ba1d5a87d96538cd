package app.ui2;

import android.app.ProgressDialog;

import d.a.b.q_2;
import d.a.b.u;

public class ProgressErrorListener4 implements q_2.a {
    public final ProgressDialog dialog;

    public ProgressErrorListener4(DisputeFragment fragment, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(u error) {
        dialog.dismiss();
    }
}
