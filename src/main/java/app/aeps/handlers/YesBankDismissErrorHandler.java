/*
 * Closes the progress dialog passed in when a Volley request on AEPS_YesBank_Activity fails. The
 * activity argument is not kept, and the error is not shown to the user.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class YesBankDismissErrorHandler implements Response.ErrorListener {

    private final ProgressDialog progressDialog;

    public YesBankDismissErrorHandler(AEPS_YesBank_Activity activity,
                          ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
