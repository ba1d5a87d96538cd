package app.ui2;

import d.a.b.Response;
import d.a.b.VolleyError;

public class NoOpResponseListener implements Response.ErrorListener {
    public NoOpResponseListener(AddMoneyFragment addMoneyFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
