/*
 * Volley error listener with empty constructor and onErrorResponse bodies, so a failed
 * FirstActivity request changes no state.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FirstActivityVolleyErrorListener implements Response.ErrorListener {

    public FirstActivityVolleyErrorListener(FirstActivity firstActivity) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

}
