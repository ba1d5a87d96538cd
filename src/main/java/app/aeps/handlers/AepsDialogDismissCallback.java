package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPSActivity;

/**
 * Error callback that only dismisses the progress dialog; the activity argument is not kept.
 */
public class AepsDialogDismissCallback implements d.a.b.q_2.a {
public final ProgressDialog dialog;
    public AepsDialogDismissCallback(AEPSActivity aepsActivity, ProgressDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void a(d.a.b.u error) {
        dialog.dismiss();
    }
}
