package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import d.a.b.Response;
import d.a.b.VolleyError;

/**
 * Ignores request failures entirely.
 */
public class FirstActivityIgnoreListener implements Response.ErrorListener {
    public FirstActivityIgnoreListener(FirstActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
