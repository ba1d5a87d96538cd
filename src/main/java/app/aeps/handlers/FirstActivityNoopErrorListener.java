/*
 * Volley error callback with an empty body, so a failed request is ignored, leaving the activity
 * unchanged and showing nothing.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FirstActivityNoopErrorListener implements Response.ErrorListener {
    public FirstActivityNoopErrorListener(FirstActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
