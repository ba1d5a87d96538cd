package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPSActivity;

/**
 * Keeps only the dialog. The activity argument is accepted but not stored.
 */
public class AepsDismissListener2 implements d.a.b.q_2.a {

    public final ProgressDialog dialog;

    public AepsDismissListener2(AEPSActivity aEPSActivity, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void a(d.a.b.u volleyError) {
        // Closes the progress dialog. Nothing else runs on this path.
        this.dialog.dismiss();
    }
}
