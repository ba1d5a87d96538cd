package app.ui2;

import android.app.ProgressDialog;

public class DismissErrorListener5 implements d.a.b.q_2.a {
    public final ProgressDialog dialog;

    public DismissErrorListener5(HathwayBillFragment fragment, ProgressDialog progressDialog) {
        dialog=progressDialog;
    }

    @Override
    public void a(d.a.b.u error) {
        dialog.dismiss();
    }
}
