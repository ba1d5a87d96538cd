/*
 * Volley error listener whose constructor and onErrorResponse have empty bodies, so a failed
 * request changes nothing in the activity.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FirstActivitySecondErrorListener implements Response.ErrorListener {

    public FirstActivitySecondErrorListener(FirstActivity firstActivity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
