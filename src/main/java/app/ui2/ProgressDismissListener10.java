package app.ui2;

import android.app.ProgressDialog;

import d.a.b.q_2;
import d.a.b.u;

public class ProgressDismissListener10 implements q_2.a {
    public final ProgressDialog dialog;

    public ProgressDismissListener10(SelectionDialog host, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public void a(u error) {
        // Dismisses the dialog passed to the constructor, not one read from the host.
        this.dialog.dismiss();
    }
}
