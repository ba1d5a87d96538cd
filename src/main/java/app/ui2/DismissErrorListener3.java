package app.ui2;

import android.app.ProgressDialog;

public class DismissErrorListener3 implements d.a.b.q_2.a {


    public final ProgressDialog dialog;

    public DismissErrorListener3(WestBengalBhulekhFragment ref, ProgressDialog p) {

        dialog = p;

    }

    @Override
    public void a(d.a.b.u error) {

        dialog.dismiss();

    }
}
