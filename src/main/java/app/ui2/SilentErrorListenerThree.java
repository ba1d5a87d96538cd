package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback that does nothing on failure; the fragment passed in is not kept.
 */
public class SilentErrorListenerThree implements Response.ErrorListener {
    public SilentErrorListenerThree(FundRequestFragment fragment) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
