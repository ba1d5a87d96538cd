package app.util;

import android.app.ProgressDialog;

public final class ErrorDismissListenerSix implements d.a.b.q_2.a {
    public final ProgressDialog dialog;

    public ErrorDismissListenerSix(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(d.a.b.u volleyError) {
        dialog.dismiss();
    }
}
