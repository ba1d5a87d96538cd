package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.LoanCashPoint_Activity;

/**
 * Handles a failed loan cash point request.
 */
public class LoanCashPointErrorListener implements d.a.b.q_2.a {

    public final ProgressDialog dialog;

    public LoanCashPointErrorListener(LoanCashPoint_Activity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(d.a.b.u error) {
        // Only the progress dialog closes. No error text is shown to the user.
        dialog.dismiss();
    }
}
