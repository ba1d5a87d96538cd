/*
 * When a Paytm AEPS request fails, it closes the progress dialog; no message is shown and the
 * activity is not kept.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

public class PaytmErrorListener implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public PaytmErrorListener(AEPS_Paytm_Activity activity, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
