/*
 * Closes the progress dialog when a Volley request from AEPS_YesBank_Activity fails; the error is
 * not reported to the user or logged, and the activity argument is not kept.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class YesBankErrorListener implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public YesBankErrorListener(AEPS_YesBank_Activity activity, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
