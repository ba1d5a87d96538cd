/*
 * Volley error callback that only dismisses the progress dialog it was given, so a failed request
 * doesn't leave the dialog on screen.
 */
package app.ui;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class HostRequestErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public HostRequestErrorListener(ActivityHost activity, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
