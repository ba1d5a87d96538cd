package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TokenReportNoOpErrorListener implements Response.ErrorListener {
    public TokenReportNoOpErrorListener(TokenReportFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
