package app.ui2;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback that ignores every failure and keeps nothing from its constructor
 * argument.
 */
public class SilentErrorListener3 implements Response.ErrorListener {
    public SilentErrorListener3(AddMemberFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
