/*
 * Volley error listener that dismisses the host TokenReportFragment's progressDialog when a
 * request fails.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class TokenErrorListener implements Response.ErrorListener {
    public final TokenReportFragment host;

    public TokenErrorListener(TokenReportFragment host) {
        this.host = host;
    }

    public void onErrorResponse(VolleyError error) {
        this.host.progressDialog.dismiss();
    }
}
