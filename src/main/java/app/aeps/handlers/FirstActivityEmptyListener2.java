package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import d.a.b.Response;
import d.a.b.VolleyError;

/**
 * Ignores request failures entirely.
 */
public class FirstActivityEmptyListener2 implements Response.ErrorListener {

    public FirstActivityEmptyListener2(FirstActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
