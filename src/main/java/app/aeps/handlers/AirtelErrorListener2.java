/*
 * Volley error listener for Airtel AEPS requests that only closes the progress dialog. The
 * VolleyError is neither shown nor logged.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Dismisses the progress dialog when an Airtel request fails.
 */
public class AirtelErrorListener2 implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public AirtelErrorListener2(AEPS_Airtel_Activity activity, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Together with AirtelAepsResponseHandler, which also dismisses the dialog, this closes
        // the dialog on either outcome.
        progressDialog.dismiss();
    }
}
