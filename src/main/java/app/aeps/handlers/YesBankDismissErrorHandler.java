package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;

import d.a.b.q_2;
import d.a.b.u;

/**
 * Closes the given progress dialog on error. The activity argument is not stored, and no message
 * reaches the user.
 */
public class YesBankDismissErrorHandler implements q_2.a {

    private final ProgressDialog progressDialog;

    public YesBankDismissErrorHandler(AEPS_YesBank_Activity activity,
                          ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(u error) {
        progressDialog.dismiss();
    }
}
