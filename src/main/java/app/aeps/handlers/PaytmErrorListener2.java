/*
 * Volley error listener for Paytm AEPS requests that only closes the progress dialog. The
 * VolleyError is neither shown nor logged.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Dismisses the progress dialog when a Paytm AEPS request fails.
 */
public class PaytmErrorListener2 implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public PaytmErrorListener2(AEPS_Paytm_Activity activity, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Along with the dismiss in PaytmAepsResponseHandler2, this closes the dialog on either
        // outcome.
        progressDialog.dismiss();
    }
}
