/*
 * Volley error listener that only dismisses the progress dialog of an AEPS_NSDLBank_Activity
 * request, so the spinner closes on a network or server error.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NsdlBankErrorListener implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public NsdlBankErrorListener(AEPS_NSDLBank_Activity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
