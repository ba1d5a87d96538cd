package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener that ignores errors.
 */
public class CitySelectMemberTypeNoOpErrorListener implements Response.ErrorListener {

    /**
     * The fragment argument is not kept. Failures leave any open progress indicator as it is.
     */
    public CitySelectMemberTypeNoOpErrorListener(CitySelectScreen fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Intentionally ignore errors here
    }
}
