/*
 * Dismisses the progress dialog it was built with when its Volley request fails; the fragment
 * argument is only accepted, not kept.
 */
package app.ui2;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class OtpVerifyErrorListener implements Response.ErrorListener {
    private final ProgressDialog progressDialog;

    public OtpVerifyErrorListener(LostPanCardFragment lostPanCardFragment, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        progressDialog.dismiss();
    }
}
