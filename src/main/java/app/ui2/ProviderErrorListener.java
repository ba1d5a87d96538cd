/*
 * Volley error listener for GasBillFragment requests; it takes no action on failure and keeps no
 * reference to the host.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProviderErrorListener implements Response.ErrorListener {
    public ProviderErrorListener(GasBillFragment host) {
    }

    public void onErrorResponse(VolleyError error) {
    }
}
