package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener that ignores every failure; the screen argument is not kept.
 */
public class CitySelectStateNoOpErrorListener implements Response.ErrorListener {
    public CitySelectStateNoOpErrorListener(CitySelectScreen citySelectScreen) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
