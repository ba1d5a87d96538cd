/*
 * Volley error listener that only closes the given progress dialog, whatever the error.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissOnErrorCallback implements Response.ErrorListener {

    public final ProgressDialog dialog;

    /**
     * The fragment argument is not stored; only the dialog is used.
     */
    public DismissOnErrorCallback(DistributorProfileFragment submitFragment, ProgressDialog progressDialog) {
        this.dialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
