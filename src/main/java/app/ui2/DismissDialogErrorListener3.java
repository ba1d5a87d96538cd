package app.ui2;

import android.app.ProgressDialog;

public class DismissDialogErrorListener3 implements d.a.b.q_2.a {

    public final ProgressDialog progressDialog;

    /**
     * The PlanListFragment argument is not stored; a only dismisses the given dialog.
     */
    public DismissDialogErrorListener3(app.ui2.PlanListFragment planListFragment, ProgressDialog dialog) {
        this.progressDialog = dialog;
    }

    @Override
    public void a(d.a.b.u error)
    {
        this.progressDialog.dismiss();
    }
}
