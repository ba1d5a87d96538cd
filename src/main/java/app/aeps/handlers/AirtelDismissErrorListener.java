/*
 * Volley error callback that only closes the progress dialog passed to its constructor, so a
 * failed request ends the wait without showing a message or inspecting the error.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AirtelDismissErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public AirtelDismissErrorListener(AEPS_Airtel_Activity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
