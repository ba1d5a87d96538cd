package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

import d.a.b.q_2;
import d.a.b.u;

/**
 * On a request error it only closes the progress dialog. The activity argument is not kept and no
 * message is shown.
 */
public class AirtelErrorListener implements q_2.a {

    public final ProgressDialog progressDialog;

    public AirtelErrorListener(AEPS_Airtel_Activity activity, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(u error) {
        progressDialog.dismiss();
    }
}
