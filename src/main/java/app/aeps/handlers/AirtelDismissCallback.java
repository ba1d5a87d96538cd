/*
 * Volley error hook that closes the given progress dialog when a request fails, and shows nothing
 * else to the user.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AirtelDismissCallback implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public AirtelDismissCallback(
            final AEPS_Airtel_Activity owner,
            final ProgressDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissing is the only step, so the VolleyError itself is discarded.
        dialog.dismiss();
    }
}
