package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener20 implements Response.ErrorListener {
    public NoOpErrorListener20(TokenReportFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
