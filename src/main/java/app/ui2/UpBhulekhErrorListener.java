/*
 * Closes the given loader dialog when a Volley request fails; the UpBhulekhSearchFragment argument
 * is accepted but never stored.
 */
package app.ui2;

import android.app.ProgressDialog;

public class UpBhulekhErrorListener implements com.android.volley.Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public UpBhulekhErrorListener(UpBhulekhSearchFragment fragment, ProgressDialog dialog) {
        progressDialog = dialog;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        progressDialog.dismiss();
    }
}
