/*
 * Volley error callback built with a DistributorRegistrationFragment; it stores nothing and does
 * nothing when a request fails.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MemberErrorListener implements Response.ErrorListener {
    public MemberErrorListener(DistributorRegistrationFragment distributorRegistrationFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
