package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

/**
 * Dismisses the progress dialog when an Airtel request fails.
 */
public class AirtelErrorListener2 implements d.a.b.q_2.a {

    public final ProgressDialog progressDialog;

    public AirtelErrorListener2(AEPS_Airtel_Activity activity, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u error) {
        // Only the dialog is closed. The error is neither shown nor logged, and the activity
        // argument is not kept.
        progressDialog.dismiss();
    }
}
