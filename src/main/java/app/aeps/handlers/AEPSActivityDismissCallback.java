/*
 * Volley error listener that closes a progress dialog when its request fails, so the waiting
 * spinner does not stay on screen after an error.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPSActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AEPSActivityDismissCallback implements Response.ErrorListener {
    private final ProgressDialog dialog;

    public AEPSActivityDismissCallback(AEPSActivity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
