package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.Aadhar_Verify_Activity;

public class AadharDismissErrorListener implements d.a.b.q_2.a {
    public final ProgressDialog dialog;

    public AadharDismissErrorListener(Aadhar_Verify_Activity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(d.a.b.u error) {
        dialog.dismiss();
    }
}
