/*
 * Volley error callback for the room booking fragment: when a request fails it closes the host's
 * progress dialog and ignores the error details.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class DismissOnErrorListenerB implements Response.ErrorListener {

    public final RoomBookingFragment host;

    public DismissOnErrorListenerB(RoomBookingFragment host) {
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError __) {
        host.progressDialog.dismiss();
    }
}
