/*
 * Volley error callback that only dismisses the ProgressDialog given to its constructor; the
 * VolleyError itself is neither read nor shown to the user.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissProgressErrorListenerB implements Response.ErrorListener {
    public final ProgressDialog progressDialog;

    public DismissProgressErrorListenerB(DisputeHost disputeHost, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
