/*
 * Error listener that swallows failures: onErrorResponse is empty, so a failed request ends with
 * no feedback or state change.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SilentErrorListener4 implements Response.ErrorListener {
    public SilentErrorListener4(DistributorMemberFragment distributorMemberFragment) {

    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // Do Nothing
    }
}
