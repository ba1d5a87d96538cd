package app.ui2;

import android.app.ProgressDialog;

public class DismissOnErrorListenerTwo implements d.a.b.q_2.a {
    public final ProgressDialog dialog;

    public DismissOnErrorListenerTwo(final DailyReportFragment fragment, final ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(d.a.b.u error) {
        dialog.dismiss();
    }
}
