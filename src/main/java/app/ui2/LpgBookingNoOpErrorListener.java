package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Request failures are ignored; nothing on screen changes.
 */
public class LpgBookingNoOpErrorListener implements Response.ErrorListener {
    public LpgBookingNoOpErrorListener(LpgBookingFragment lpgBookingFragment) {}

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
