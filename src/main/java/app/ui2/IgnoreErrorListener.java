/*
 * Volley error listener that drops every error; the DistributorAddSelfTokenFragment passed in is
 * not stored.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class IgnoreErrorListener implements Response.ErrorListener {
    public IgnoreErrorListener(DistributorAddSelfTokenFragment ignoreErrorHost) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
