/*
 * Volley error callback with an empty body, so a failed request is silently dropped, leaving the
 * activity unchanged and showing no message.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FirstActivitySilentErrorListener implements Response.ErrorListener {
    public FirstActivitySilentErrorListener(FirstActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
