package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Receives failed Volley requests made for FirstActivity and ignores them: nothing is dismissed,
 * shown or logged, and the activity argument is not stored.
 */
public class FirstActivityErrorListener implements Response.ErrorListener {

    public FirstActivityErrorListener(FirstActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
