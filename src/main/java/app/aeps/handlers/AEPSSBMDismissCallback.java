package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

import d.a.b.q_2;
import d.a.b.u;

/**
 * Closes the progress dialog whatever the argument holds. The activity argument is never stored.
 */
public class AEPSSBMDismissCallback implements q_2.a {
    private final ProgressDialog dialog;

    public AEPSSBMDismissCallback(AEPS_SBM_Activity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(u error) {
        dialog.dismiss();
    }
}
