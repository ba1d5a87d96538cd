package app.ui2;

import android.app.ProgressDialog;

import d.a.b.q_2;
import d.a.b.u;

public class LoaderErrorListener2 implements q_2.a {
    public final ProgressDialog progressDialog;

    public LoaderErrorListener2(IciciCashDepositFragment f, ProgressDialog pd) {
        progressDialog = pd;
    }

    @Override
    public void a(u volleyError) {
        progressDialog.dismiss();
    }
}
