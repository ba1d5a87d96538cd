package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPSActivity;

import d.a.b.q_2;
import d.a.b.u;

/**
 * Closes the given progress dialog on any call and ignores the activity argument.
 */
public class AEPSActivityDismissCallback implements q_2.a {
    private final ProgressDialog dialog;

    public AEPSActivityDismissCallback(AEPSActivity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(u error) {
        dialog.dismiss();
    }
}
