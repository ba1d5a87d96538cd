package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Request failures are ignored; nothing on screen changes.
 */
public class SilentErrorListener2 implements Response.ErrorListener {
    public SilentErrorListener2(BroadbandBillFragment broadbandBillFragment) {}

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
