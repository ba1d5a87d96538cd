package app.ui;

import android.app.ProgressDialog;

/**
 * Closes the given progress dialog when a() is called. The error argument is not read.
 */
public class ProgressDismissListener5 implements d.a.b.q_2.a {
    public final ProgressDialog dialog;
    public ProgressDismissListener5(PinHostFragment pinHostFragment, ProgressDialog progressDialog) {
        this.dialog=progressDialog;
    }

    @Override
    public void a(d.a.b.u error) {
        dialog.dismiss();
    }
}
