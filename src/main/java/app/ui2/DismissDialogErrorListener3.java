package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissDialogErrorListener3 implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    /**
     * The PlanListFragment argument is not stored; onErrorResponse only dismisses the given dialog.
     */
    public DismissDialogErrorListener3(app.ui2.PlanListFragment planListFragment, ProgressDialog dialog) {
        this.progressDialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        this.progressDialog.dismiss();
    }
}
