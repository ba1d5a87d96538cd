/*
 * Volley error callback for the micro ATM history fragment: when a request fails it closes the
 * host's progress dialog and ignores the error details.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissOnErrorListenerC implements Response.ErrorListener {

    public final MicroAtmHistoryFragment host;

    public DismissOnErrorListenerC(MicroAtmHistoryFragment host) {
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError __) {
        host.progressDialog.dismiss();
    }
}
