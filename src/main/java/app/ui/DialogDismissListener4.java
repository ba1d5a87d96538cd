package app.ui;

import android.app.ProgressDialog;

import d.a.b.q_2;
import d.a.b.u;

/**
 * Error callback that only closes the progress dialog it was given.
 */
public class DialogDismissListener4 implements q_2.a {
    public final ProgressDialog dialog;

    public DialogDismissListener4(HistoryAdapter2 adapter, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Dismisses the dialog whatever error is passed in.
     */
    @Override
    public void a(u error) {
        dialog.dismiss();
    }

}
