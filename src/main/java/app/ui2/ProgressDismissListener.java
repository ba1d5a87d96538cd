package app.ui2;

import android.app.ProgressDialog;

/**
 * Closes the supplied progress dialog when a is called.
 */
public class ProgressDismissListener implements d.a.b.q_2.a
{

    private  final ProgressDialog dialog;
    public ProgressDismissListener(UpBhulekhFragment upBhulekhFragment, ProgressDialog dialog) {
        // Only the dialog is kept.
        this.dialog = dialog;
    }

    // Request failed: close the progress dialog
    @Override
    public void a(d.a.b.u error)
    {
        dialog.dismiss();
    }
}
