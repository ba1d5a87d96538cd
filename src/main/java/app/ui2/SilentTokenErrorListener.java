package app.ui2;

import d.a.b.Response;
import d.a.b.VolleyError;

public class SilentTokenErrorListener implements Response.ErrorListener {
    // Intentionally left blank. No UI actions on error.
    public SilentTokenErrorListener(FundTransferFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
