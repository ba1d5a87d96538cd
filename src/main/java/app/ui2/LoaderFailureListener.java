package app.ui2;

import android.app.ProgressDialog;

import d.a.b.q_2;
import d.a.b.u;

public class LoaderFailureListener implements q_2.a {
    public final ProgressDialog progressDialog;

    public LoaderFailureListener(MunicipalTaxesFragment f, ProgressDialog pd) {
        progressDialog = pd;
    }

    @Override
    public void a(u volleyError) {
        progressDialog.dismiss();
    }
}
