/*
 * Volley error listener that only dismisses the given progress dialog; nothing about the error is
 * reported or shown to the user.
 */
package app.util;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class RequestErrorDismissListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public RequestErrorDismissListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
