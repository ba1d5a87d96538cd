package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SilentTokenErrorListener implements Response.ErrorListener {
    // Intentionally left blank. No UI actions on error.
    public SilentTokenErrorListener(FundTransferFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
