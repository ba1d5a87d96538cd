/*
 * Accepts a Volley error for Aadhar_Verify_Activity and takes no action on it; the activity passed
 * in is not kept.
 */
package app.aeps.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrilio.renrilio.activity.Aadhar_Verify_Activity;

public class AadharVerifyErrorListener implements Response.ErrorListener {

    public AadharVerifyErrorListener(Aadhar_Verify_Activity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
