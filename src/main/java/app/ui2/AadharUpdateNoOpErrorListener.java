package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AadharUpdateNoOpErrorListener implements Response.ErrorListener {
    public AadharUpdateNoOpErrorListener(AadharUpdateFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
