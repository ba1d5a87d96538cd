package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Does nothing when onErrorResponse() is called. The constructor argument is discarded.
 */
public class FirstActivityIdleCallback implements Response.ErrorListener {

    public FirstActivityIdleCallback(FirstActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
