/*
 * Volley error listener for a FirstActivity request whose error callback performs no action, so
 * failures pass silently.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FirstActivityErrorCallback implements Response.ErrorListener {
    public FirstActivityErrorCallback(FirstActivity firstActivity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
