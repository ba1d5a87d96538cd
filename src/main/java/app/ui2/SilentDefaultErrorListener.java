package app.ui2;

import d.a.b.Response;
import d.a.b.VolleyError;

public class SilentDefaultErrorListener implements Response.ErrorListener{

    public SilentDefaultErrorListener(SettlementFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
