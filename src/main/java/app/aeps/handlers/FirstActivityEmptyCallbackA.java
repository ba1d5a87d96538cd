/*
 * Volley error listener whose handler has no body, so a failed request it is attached to produces
 * no visible effect or log.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FirstActivityEmptyCallbackA implements Response.ErrorListener {
    public FirstActivityEmptyCallbackA(FirstActivity activity) {
        // DO NOTHING . . . . .
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // DO NOTHING . . . . .
    }
}
