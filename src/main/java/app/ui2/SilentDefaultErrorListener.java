/*
 * Drops every Volley error for the settlement screen with no UI change; the fragment argument is
 * ignored.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SilentDefaultErrorListener implements Response.ErrorListener{

    public SilentDefaultErrorListener(SettlementFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
