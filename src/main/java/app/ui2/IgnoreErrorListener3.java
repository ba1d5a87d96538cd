/*
 * Request error listener that ignores every failure: onErrorResponse is empty and the constructor
 * keeps nothing.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class IgnoreErrorListener3 implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        // Do Nothing
    }

    public IgnoreErrorListener3(UpBhulekhSearchFragment upBhulekhFragment) {
    }
}
