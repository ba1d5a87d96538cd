/*
 * Volley error callback that ignores every failure; the fragment passed in is neither stored nor
 * used.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class EmptyErrorListener4 implements Response.ErrorListener {
    public EmptyErrorListener4(HomeDashboardFragment fragment) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // do nothing
    }
}
