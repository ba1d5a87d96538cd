package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FastagRechargeNoOpErrorListener implements Response.ErrorListener {
    public FastagRechargeNoOpErrorListener(FastagRechargeFragment fragment) {
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError error) {
    }
}
