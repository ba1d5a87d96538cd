package app.ui2;

import d.a.b.Response;
import d.a.b.VolleyError;

public class SilentAmountErrorListener implements Response.ErrorListener {
    // Intentionally left blank. No UI actions on error.
    public SilentAmountErrorListener(ElectricityFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
