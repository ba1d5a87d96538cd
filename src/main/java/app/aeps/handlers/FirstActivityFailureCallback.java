/*
 * Volley error listener tied to FirstActivity whose callback has an empty body, so a failed
 * request changes nothing on screen.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FirstActivityFailureCallback implements Response.ErrorListener {
    public FirstActivityFailureCallback(FirstActivity firstActivity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
