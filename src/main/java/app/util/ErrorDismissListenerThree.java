package app.util;

import android.app.ProgressDialog;

public final class ErrorDismissListenerThree implements d.a.b.q_2.a {
    public final ProgressDialog dialog;

    public ErrorDismissListenerThree(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(d.a.b.u error) {
        dialog.dismiss();
    }
}
