package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The fragment argument is not stored; a failure only closes the given progress dialog.
 */
public class BbpsDisputeErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public BbpsDisputeErrorListener(BbpsHistoryFragment bbpsHistoryFragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
