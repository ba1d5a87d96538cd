/*
 * Closes the given progress dialog when a request fails and does nothing else. The fragment
 * argument is accepted but not stored, so no error message reaches the user.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public DismissErrorListener(RaiseIssueUpdateFragment fragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
