package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

/**
 * Error callback that only dismisses the progress dialog; the activity argument is not kept.
 */
public class AepsDismissCallback implements d.a.b.q_2.a {
public final ProgressDialog dialog;
    public AepsDismissCallback(AEPS_SBM_Activity regForm, ProgressDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void a(d.a.b.u error) {
        dialog.dismiss();
    }
}
