package app.ui2;

import android.app.ProgressDialog;

public class DismissErrorListener4 implements d.a.b.q_2.a {

    public final ProgressDialog dialog;

    public DismissErrorListener4(FundRequestFragment2 fundRequestFragment2, ProgressDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void a(d.a.b.u error) {

        dialog.dismiss();
    }
}
