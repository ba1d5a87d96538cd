/*
 * Closes the progress dialog it was given when a Volley request fails; the error is not read, and
 * the fragment argument is not stored.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorDismissListener9 implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public ErrorDismissListener9(DisputeFragment fragment, ProgressDialog progressDialog) {

        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
