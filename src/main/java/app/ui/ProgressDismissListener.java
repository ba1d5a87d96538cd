package app.ui;

import android.app.ProgressDialog;

import d.a.b.q_2;
import d.a.b.u;

// Dismisses the progress dialog when the request fails
public class ProgressDismissListener implements q_2.a {
    public final ProgressDialog progressDialog;

    /**
     * The ChallanScreen argument is accepted but not stored. Only the dialog is kept.
     */
    public ProgressDismissListener(ChallanScreen activity, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(u error) {
        this.progressDialog.dismiss();
    }
}
