/*
 * Volley error listener for MainDistributerActivity requests: failures produce no dialog change,
 * message or retry.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.MainDistributerActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Noop Error Handler for MainDistributerActivity
 */
public class MainDistributerNoopListener implements Response.ErrorListener {

    /**
     * The activity argument is accepted but not stored.
     */
    public MainDistributerNoopListener(MainDistributerActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError giveError) {

    }
}
