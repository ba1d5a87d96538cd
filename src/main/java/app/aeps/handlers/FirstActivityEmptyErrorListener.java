package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for FirstActivity requests that ignores errors.
 */
public class FirstActivityEmptyErrorListener implements Response.ErrorListener {

    /**
     * The activity argument is not stored; a failed request changes no state.
     */
    public FirstActivityEmptyErrorListener(FirstActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are ignored.
    }
}
