/*
 * Volley error listener whose callback does nothing: a failed request brings no message, dismissal
 * or state change, and the constructor argument is not stored.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class IgnoringErrorListener implements Response.ErrorListener {

    public IgnoringErrorListener(DistributorAddSelfTokenFragment distributorAddSelfTokenFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
