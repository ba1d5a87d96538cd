/*
 * Volley error listener that only dismisses its progress dialog; the VolleyError is ignored, so
 * the request fails silently for the user.
 */
package app.util;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ProgressErrorDismissListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public ProgressErrorDismissListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
