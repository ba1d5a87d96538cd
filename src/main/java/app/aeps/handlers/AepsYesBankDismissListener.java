package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;

/**
 * Error callback that only closes the progress dialog. The activity argument is never kept.
 */
public class AepsYesBankDismissListener implements d.a.b.q_2.a {
    private final ProgressDialog dialog;

    public AepsYesBankDismissListener(AEPS_YesBank_Activity activity, ProgressDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void a(d.a.b.u giveError) {
        dialog.dismiss();
    }
}
