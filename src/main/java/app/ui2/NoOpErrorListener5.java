/*
 * Volley error callback that ignores every failure; the fragment argument is not stored.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener5 implements Response.ErrorListener {
    public NoOpErrorListener5(SubscriptionFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // no-op
    }
}
