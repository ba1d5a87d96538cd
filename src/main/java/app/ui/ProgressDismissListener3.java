/*
 * A Volley error listener whose sole job is to dismiss the given progress dialog when a request
 * fails; the adapter argument is not stored.
 */
package app.ui;


import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDismissListener3 implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public ProgressDismissListener3(HathwayHistoryAdapter dthFragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }

}
