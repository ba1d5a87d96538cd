package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener11 implements Response.ErrorListener {
    public NoOpErrorListener11(AadharUpdateFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
