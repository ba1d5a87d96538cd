/*
 * Volley error listener whose onErrorResponse has no statements, so request errors have no effect
 * on the activity.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FirstActivityIgnoreListener implements Response.ErrorListener {
    public FirstActivityIgnoreListener(FirstActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
