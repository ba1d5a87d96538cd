/*
 * Volley error listener for the SBM AEPS screen that dismisses the given progress dialog on any
 * request failure, so the loading indicator does not linger.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_SBM_Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AEPSSBMDismissCallback implements Response.ErrorListener {
    private final ProgressDialog dialog;

    public AEPSSBMDismissCallback(AEPS_SBM_Activity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
