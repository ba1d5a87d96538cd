package app.ui;

import android.app.ProgressDialog;

import d.a.b.q_2;
import d.a.b.u;

/**
 * Error callback that only dismisses the progress dialog; the adapter argument is not kept.
 */
public class ProgressDismissListener2 implements q_2.a
{
    public final ProgressDialog progressDialog;

    public ProgressDismissListener2(NsdlPanAdapter adapter, ProgressDialog dialog)
    {
        progressDialog = dialog;
    }

    @Override
    public void a(u error)
    {
        progressDialog.dismiss();
    }

}
