package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for FirstActivity requests that ignores all errors.
 */
public class FirstActivityStubCallback implements Response.ErrorListener {
    /**
     * The activity argument is accepted but never stored or used.
     */
    public FirstActivityStubCallback(FirstActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
