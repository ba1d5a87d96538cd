/*
 * Volley error callback for ForgotPasswordFragment that does nothing, so a failed request leaves
 * the screen unchanged.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener9 implements Response.ErrorListener {
    public NoOpErrorListener9(ForgotPasswordFragment forgotPasswordFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
