/*
 * Volley error callback whose constructor discards the WaterBillFragment it receives and whose
 * onErrorResponse does nothing with the failure.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/* Error listener that ignores request errors */
public class AtmInstallationErrorListener implements Response.ErrorListener {

    public AtmInstallationErrorListener(WaterBillFragment testReportsFragment) {}

    @Override
    public void onErrorResponse(VolleyError error) {}
}
