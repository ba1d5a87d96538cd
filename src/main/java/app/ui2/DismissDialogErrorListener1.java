package app.ui2;

import android.app.ProgressDialog;

public class DismissDialogErrorListener1 implements d.a.b.q_2.a {

    public final ProgressDialog progressDialog;

    /**
     * The ChallanListFragment argument is not stored; a only dismisses the given dialog.
     */
    public DismissDialogErrorListener1(app.ui2.ChallanListFragment challanListFragment, ProgressDialog dialog) {
        this.progressDialog = dialog;
    }

    @Override
    public void a(d.a.b.u error)
    {
        this.progressDialog.dismiss();
    }
}
