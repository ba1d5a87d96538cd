package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

import d.a.b.q_2;
import d.a.b.u;

public class PaytmDismissCallback implements q_2.a {

    public final ProgressDialog dialog;

    public PaytmDismissCallback(AEPS_Paytm_Activity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(u volleyError) {
        this.dialog.dismiss();
    }
}
