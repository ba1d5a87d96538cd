/*
 * Closes the progress dialog passed in when a Volley request fails. The activity argument is
 * accepted but not stored, and the error is not shown.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PaytmDismissErrorHandler implements Response.ErrorListener {

    private final ProgressDialog progressDialog;

    public PaytmDismissErrorHandler(AEPS_Paytm_Activity activity, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
