package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SilentAmountErrorListener implements Response.ErrorListener {
    // Intentionally left blank. No UI actions on error.
    public SilentAmountErrorListener(ElectricityFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
