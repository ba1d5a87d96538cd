package app.ui;

import android.app.ProgressDialog;

/**
 * Volley-style error callback that only dismisses the dialog. The fragment argument is not kept.
 */
public class ProgressDismissListener3 implements d.a.b.q_2.a {
    public final ProgressDialog progressDialog;

    public ProgressDismissListener3(DthFragment dthFragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u error) {
        progressDialog.dismiss();
    }

}
