/*
 * Volley error listener for FirstActivity whose onErrorResponse does nothing; the activity
 * argument is accepted but not kept.
 */
package app.aeps.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrilio.renrilio.activity.FirstActivity;

public class FirstActivityNoopListener implements Response.ErrorListener{

    public FirstActivityNoopListener(FirstActivity activity){}

    @Override
    public void onErrorResponse(VolleyError error) {

    }

}
