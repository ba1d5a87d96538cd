package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Drops every error without notice. The fragment argument is not kept.
 */
public class TokenMemberListErrorListener implements Response.ErrorListener {

    public TokenMemberListErrorListener(TokenDetailFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
