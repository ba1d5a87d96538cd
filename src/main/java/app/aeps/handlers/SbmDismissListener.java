package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

/**
 * Keeps only the dialog. The activity argument is accepted but not stored.
 */
public class SbmDismissListener implements d.a.b.q_2.a {

    public final ProgressDialog dialog;

    public SbmDismissListener(AEPS_SBM_Activity aEPS_SBM_Activity, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u volleyError) {
        // Closes the progress dialog. Nothing else runs on this path.
        this.dialog.dismiss();
    }
}
