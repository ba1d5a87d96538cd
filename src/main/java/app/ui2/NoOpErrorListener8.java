/*
 * Volley error listener for the life insurance fragment that ignores every error; the fragment
 * argument goes unused.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener8 implements Response.ErrorListener {

    public NoOpErrorListener8 (LifeInsuranceFragment fragment) {}

    @Override
    public void onErrorResponse(VolleyError error) {
        // errors are ignored
    }
}
