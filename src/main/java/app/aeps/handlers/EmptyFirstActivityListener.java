/*
 * Volley error callback for FirstActivity that ignores every failure: no dialog, message or retry
 * follows a failed request.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class EmptyFirstActivityListener implements Response.ErrorListener {

    public EmptyFirstActivityListener(FirstActivity firstActivity) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
