/*
 * Volley error callback that ignores failures, so a failed request leaves the calling screen
 * exactly as it was.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener17 implements Response.ErrorListener {

    public NoOpErrorListener17(DistributorFundRequestFragment fundRequestFragment) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // nothing to do when error response
    }
}
