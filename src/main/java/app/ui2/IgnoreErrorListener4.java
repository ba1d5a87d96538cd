/*
 * Volley error listener that discards every failure; the fragment passed to the constructor is not
 * stored.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class IgnoreErrorListener4 implements Response.ErrorListener {
    public IgnoreErrorListener4(DistributorRegistrationFragment fragment) {
    }

    @Override public void onErrorResponse(VolleyError error) {}
}
