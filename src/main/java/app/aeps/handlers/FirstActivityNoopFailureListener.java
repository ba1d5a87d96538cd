/*
 * Volley error listener for FirstActivity that discards every error: the constructor stores
 * nothing, and onErrorResponse has an empty body.
 */
package app.aeps.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrilio.renrilio.activity.FirstActivity;

public class FirstActivityNoopFailureListener implements Response.ErrorListener{

    public FirstActivityNoopFailureListener(FirstActivity activity){}

    @Override
    public void onErrorResponse(VolleyError error) {

    }

}
