package app.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener of the distributor home's news request: a failure is dropped, the screen stays as it is.
 */
public class NoOpErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
