package app.ui;

import android.app.ProgressDialog;

// error callback that dismisses the progress dialog
public class DismissDialogListener implements d.a.b.q_2.a {
    public final ProgressDialog progressDialog;

    // constructor
    public DismissDialogListener(SettlementAdapter holder, ProgressDialog dialog) {
        progressDialog = dialog;
    }

    // this method is invoked when error occurs
    @Override
    public void a(d.a.b.u error) {
        progressDialog.dismiss();
    }
}
