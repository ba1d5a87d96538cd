package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Network errors are ignored, and the UI is not changed.
 */
public class NoOpErrorCallback implements Response.ErrorListener {
    public NoOpErrorCallback(EmiBillPayFragment emiBillPayFragment) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
