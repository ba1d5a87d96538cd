package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

/**
 * Handles a failed NSDL bank request.
 */
public class NsdlBankErrorListener implements d.a.b.q_2.a {

    public final ProgressDialog dialog;

    public NsdlBankErrorListener(AEPS_NSDLBank_Activity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(d.a.b.u error) {
        // Closes the progress dialog only. No message reaches the user.
        dialog.dismiss();
    }
}
