package app.ui2;

import android.app.ProgressDialog;

/**
 * On any error it only closes the progress dialog; the OffersFragment argument is not stored and
 * no message is shown.
 */
public class DismissOnErrorListener16 implements d.a.b.q_2.a {
    public final ProgressDialog progressDialog;

    public DismissOnErrorListener16(OffersFragment offersFragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u error) {
        this.progressDialog.dismiss();
    }
}
