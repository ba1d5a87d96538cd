/*
 * Volley error callback for the lost PAN card screen whose handler does nothing, so a failed
 * request leaves the screen unchanged.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener18 implements Response.ErrorListener {
    public NoOpErrorListener18(LostPanCardFragment otpVerificationFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
