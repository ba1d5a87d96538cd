/*
 * Ignores request errors: the screen passed in is not kept and onErrorResponse does nothing, so a
 * failure shows no message.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CitySelectNoOpErrorListener implements Response.ErrorListener {
    public CitySelectNoOpErrorListener(CitySelectScreen fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
