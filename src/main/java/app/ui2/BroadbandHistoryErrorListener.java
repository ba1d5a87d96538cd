package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Request failures are ignored; nothing on screen changes.
 */
public class BroadbandHistoryErrorListener implements Response.ErrorListener {
    public BroadbandHistoryErrorListener(BroadbandBillFragment broadbandBillFragment) {}

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
