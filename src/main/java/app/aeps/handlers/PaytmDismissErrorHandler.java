package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

import d.a.b.q_2;
import d.a.b.u;

/**
 * Closes the given progress dialog on error. The activity argument is not stored, and nothing is
 * shown to the user.
 */
public class PaytmDismissErrorHandler implements q_2.a {

    private final ProgressDialog progressDialog;

    public PaytmDismissErrorHandler(AEPS_Paytm_Activity activity, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(u error) {
        progressDialog.dismiss();
    }
}
