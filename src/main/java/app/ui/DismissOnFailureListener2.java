package app.ui;

import android.app.ProgressDialog;

import d.a.b.q_2;
import d.a.b.u;

public class DismissOnFailureListener2 implements q_2.a {

    public final ProgressDialog progressDialog;

    /**
     * The task argument is ignored. Only the dialog is stored for dismissal.
     */
    public DismissOnFailureListener2(DismissDialogFailTask task, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(u error) {
        progressDialog.dismiss();
    }
}
