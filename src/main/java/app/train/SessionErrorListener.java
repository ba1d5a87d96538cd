/*
 * Receives Volley errors for the session request and does nothing, so the earlier AppUtils session
 * values stay as they were.
 */
package app.train;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SessionErrorListener implements Response.ErrorListener {
    public SessionErrorListener(TrainFragment trainFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Session request errors are ignored
    }
}
