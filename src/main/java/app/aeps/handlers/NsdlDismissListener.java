package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

/**
 * Error callback that only closes the progress dialog. The activity argument is not stored.
 */
public class NsdlDismissListener implements d.a.b.q_2.a {
    private final ProgressDialog dialog;


    public NsdlDismissListener(AEPS_NSDLBank_Activity aeps_nsdlBank_activity, ProgressDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void a(d.a.b.u giveError) {
        dialog.dismiss();
    }
}
