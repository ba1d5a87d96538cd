/*
 * Volley error listener that ignores every error; the fragment passed to the constructor is not
 * kept.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener13 implements Response.ErrorListener {

    public NoOpErrorListener13(final InsuranceFragment fragment) {
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
    }
}
