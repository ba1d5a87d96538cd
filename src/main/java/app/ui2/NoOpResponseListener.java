/*
 * Volley error callback for the add-money screen with an empty handler, so request failures are
 * ignored.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpResponseListener implements Response.ErrorListener {
    public NoOpResponseListener(AddMoneyFragment addMoneyFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
