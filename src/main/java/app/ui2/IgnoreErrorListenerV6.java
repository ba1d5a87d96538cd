/*
 * Volley error listener that ignores every error; the DistributorRegistrationFragment passed in is
 * not stored.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class IgnoreErrorListenerV6 implements Response.ErrorListener {
    public IgnoreErrorListenerV6(DistributorRegistrationFragment errorHost) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
