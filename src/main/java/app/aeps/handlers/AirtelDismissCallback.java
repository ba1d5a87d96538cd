package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

/**
 * Receives an error and only dismisses the progress dialog. The owner activity is not kept.
 */
public class AirtelDismissCallback implements d.a.b.q_2.a {
    public final ProgressDialog dialog;

    public AirtelDismissCallback(
            final AEPS_Airtel_Activity owner,
            final ProgressDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void a(d.a.b.u error) {
        dialog.dismiss();
    }
}
