/*
 * Volley error listener that closes the progress dialog it holds. The activity passed in is not
 * stored, and the error details are discarded.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class PaytmDismissCallback implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public PaytmDismissCallback(AEPS_Paytm_Activity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.dialog.dismiss();
    }
}
