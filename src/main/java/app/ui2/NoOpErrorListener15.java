/*
 * Volley error listener that does nothing when a request fails, so any visible screen state stays
 * as it was.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener15 implements Response.ErrorListener {
    public NoOpErrorListener15(ChangePasswordFragment changePasswordFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
