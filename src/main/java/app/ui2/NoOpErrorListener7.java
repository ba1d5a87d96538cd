/*
 * A Volley error listener with an empty body. Errors are dropped silently and the fragment
 * argument is not kept.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener7 implements Response.ErrorListener {
    public NoOpErrorListener7(AddTokenFragment addTokenFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
