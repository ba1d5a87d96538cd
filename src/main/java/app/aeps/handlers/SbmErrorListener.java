package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

/**
 * Dismisses the progress dialog when an SBM request fails.
 */
public class SbmErrorListener implements d.a.b.q_2.a {

    public final ProgressDialog progressDialog;

    public SbmErrorListener(AEPS_SBM_Activity activity, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u error) {
        // Only the dialog is closed. The error is neither shown nor logged, and the activity
        // argument is not kept.
        progressDialog.dismiss();
    }
}
