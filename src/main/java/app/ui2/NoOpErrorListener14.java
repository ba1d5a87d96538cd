/*
 * Volley error listener for HathwayCableFragment requests that ignores failures and does not keep
 * its owner argument.
 */
package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener14 implements Response.ErrorListener {
    public NoOpErrorListener14(HathwayCableFragment owner) { }

    @Override
    public void onErrorResponse(VolleyError error) { }
}
