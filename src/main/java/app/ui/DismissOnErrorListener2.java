package app.ui;

import android.app.ProgressDialog;

import d.a.b.q_2;
import d.a.b.u;

public class DismissOnErrorListener2 implements q_2.a {

    public final ProgressDialog progressDialog;

    /**
     * The task argument is not stored. Only the dialog is kept.
     */
    public DismissOnErrorListener2(DismissDialogTask task, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(u error) {
        progressDialog.dismiss();
    }
}
