/*
 * Error listener used with UpBhulekhSearchFragment. It keeps only the loader dialog and closes it
 * on any Volley error, whatever its kind.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Dismisses the progress dialog when a network error occurs.
 */
public class DismissLoaderErrorListener implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    /**
     * The fragment parameter is not stored; only the dialog is kept.
     */
    public DismissLoaderErrorListener(UpBhulekhSearchFragment serviceRequestFragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }

}
