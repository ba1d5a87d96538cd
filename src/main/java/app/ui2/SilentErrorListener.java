package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Network error listener (empty for ignoring errors)
public class SilentErrorListener implements Response.ErrorListener {

    public SilentErrorListener(CitySelectScreen owner) {
    }

    /**
     * Failures are dropped: nothing is dismissed or shown to the user.
     */
    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
