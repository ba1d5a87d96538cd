package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Drops every error without notice. The fragment argument is not kept.
 */
public class SilentErrorListener5 implements Response.ErrorListener {

    public SilentErrorListener5(TokenDetailFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
