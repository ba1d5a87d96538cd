package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

/**
 * Only dismisses the progress dialog on an error; the activity argument is not kept.
 */
public class AirtelDismissErrorListener implements d.a.b.q_2.a {
    public final ProgressDialog dialog;

    public AirtelDismissErrorListener(AEPS_Airtel_Activity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(d.a.b.u error) {
        dialog.dismiss();
    }
}
