package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback with an empty handler, so failures leave the screen unchanged.
 */
public class SilentErrorListenerTwo implements Response.ErrorListener {
    public SilentErrorListenerTwo(DthRechargeFragment fragment) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
