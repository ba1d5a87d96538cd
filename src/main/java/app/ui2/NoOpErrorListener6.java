package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener6 implements Response.ErrorListener {
    public NoOpErrorListener6(FastagRechargeFragment fragment) {
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
    }
}
