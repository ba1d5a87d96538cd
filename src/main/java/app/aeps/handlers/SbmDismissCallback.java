package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

import d.a.b.q_2;
import d.a.b.u;

/**
 * Dismisses the progress dialog when a() is called. The activity argument is not stored.
 */
public class SbmDismissCallback implements q_2.a {

    public final ProgressDialog dialog;

    public SbmDismissCallback(AEPS_SBM_Activity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(u volleyError) {
        this.dialog.dismiss();
    }
}
