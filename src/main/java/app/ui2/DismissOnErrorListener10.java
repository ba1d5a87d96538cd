package app.ui2;

import android.app.ProgressDialog;

public class DismissOnErrorListener10 implements d.a.b.q_2.a {

    public final ProgressDialog progressDialog;

    public DismissOnErrorListener10(AtmMachineInstallationFragment atmMachineInstallationFragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u volleyError) {
        progressDialog.dismiss();
    }
}
