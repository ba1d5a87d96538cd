package app.ui;

import android.app.ProgressDialog;

public class DismissOnErrorListener implements d.a.b.q_2.a {

    public final ProgressDialog progressDialog;

    public DismissOnErrorListener(ReceiptScreen2 receiptScreen2, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * For any error, the only effect is closing the progress dialog so it does not stay on screen.
     */
    @Override
    public void a(d.a.b.u error) {
        progressDialog.dismiss();
    }
}
