package app.ui2;

import android.app.ProgressDialog;

public class DismissOnErrorListener12 implements d.a.b.q_2.a {

    public final ProgressDialog dialog;

    public DismissOnErrorListener12(CoWinScheduleFragment2 fragment, ProgressDialog p) {

        dialog = p;
    }

    @Override
    public void a(d.a.b.u error) {
        dialog.dismiss();
    }
}
