package app.ui2;

import android.app.ProgressDialog;

public class LicBillErrorListener implements d.a.b.q_2.a {


    public final ProgressDialog progressDialog;

    public LicBillErrorListener(LicBillFragment licBillFragment, ProgressDialog progressDialog2) {
        progressDialog = progressDialog2;
    }

    // Request failed: only the loader is closed
    @Override
    public void a(d.a.b.u volleyError) {
        progressDialog.dismiss();
    }
}
