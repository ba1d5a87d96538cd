package app.ui2;

import android.app.ProgressDialog;

public class DismissOnErrorListener20 implements d.a.b.q_2.a {
    public final ProgressDialog dialog;

    public DismissOnErrorListener20(final CoWinFragment fragment, final ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(d.a.b.u error) {
        dialog.dismiss();
    }
}
