package app.util;

import android.app.ProgressDialog;

public final class ErrorDismissListenerTwo implements d.a.b.q_2.a {
    public final ProgressDialog dialog;

    public ErrorDismissListenerTwo(ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u error) {
        dialog.dismiss();
    }
}
