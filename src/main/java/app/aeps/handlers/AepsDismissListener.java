package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPSActivity;

/**
 * Error callback that only closes the progress dialog. The activity is ignored.
 */
public class AepsDismissListener implements d.a.b.q_2.a {
    private final ProgressDialog dialog;

    public AepsDismissListener(AEPSActivity activity, ProgressDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void a(d.a.b.u giveError) {
        dialog.dismiss();
    }
}
