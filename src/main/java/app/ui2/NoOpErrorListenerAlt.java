/*
 * Volley error callback that discards every error; the given fragment is not kept.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListenerAlt implements Response.ErrorListener {
    public NoOpErrorListenerAlt(MobileNumberFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // no-op
    }
}
