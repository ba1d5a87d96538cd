package app.ui2;

import android.app.ProgressDialog;

public class DismissProgressErrorListener22 implements d.a.b.q_2.a {
    public final ProgressDialog progressDialog;
    public DismissProgressErrorListener22(CancelFragment fragment, ProgressDialog d) { progressDialog = d; }
    @Override public void a(d.a.b.u error) { progressDialog.dismiss(); }
}
