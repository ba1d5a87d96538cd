package app.ui2;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissDialogErrorListener1 implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    /**
     * The ChallanListFragment argument is not stored; onErrorResponse only dismisses the given dialog.
     */
    public DismissDialogErrorListener1(app.ui2.ChallanListFragment challanListFragment, ProgressDialog dialog) {
        this.progressDialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        this.progressDialog.dismiss();
    }
}
