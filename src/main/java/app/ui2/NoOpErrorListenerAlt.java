package app.ui2;

import d.a.b.Response;
import d.a.b.VolleyError;

/**
 * Ignores every request error; the fragment argument is not kept.
 */
public class NoOpErrorListenerAlt implements Response.ErrorListener {
    public NoOpErrorListenerAlt(MobileNumberFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // no-op
    }
}
