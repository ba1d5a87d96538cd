package app.ui;

import android.app.ProgressDialog;

/**
 * On a request error this only closes the progress dialog. The activity argument is not kept.
 */
public class DismissDialogListener3 implements d.a.b.q_2.a {
    public final ProgressDialog dialog;

    public DismissDialogListener3(ReceiptActivity paymentActivity, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u volleyError) {
        this.dialog.dismiss();
    }
}
