/*
 * Volley error callback that keeps only the progress dialog it is given and closes it on failure,
 * without showing the error or touching the fragment.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Dismisses the loading dialog when the request fails.
 */
public class DismissErrorProgressListener implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public DismissErrorProgressListener(UpBhulekhSearchFragment fragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
