/*
 * Volley error listener that only closes the loader it was given; the error itself is ignored and
 * the user sees no message.
 */
package app.util;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class ErrorDismissListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public ErrorDismissListener(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        progressDialog.dismiss();
    }
}
