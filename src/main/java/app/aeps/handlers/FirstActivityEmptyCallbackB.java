/*
 * Volley error listener with an empty handler, so any failure of the request it serves is
 * swallowed without a message, log or retry.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FirstActivityEmptyCallbackB implements Response.ErrorListener {
    public FirstActivityEmptyCallbackB(FirstActivity activity) {
        // DO NOTHING . . . . .
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // DO NOTHING . . . . .
    }
}
