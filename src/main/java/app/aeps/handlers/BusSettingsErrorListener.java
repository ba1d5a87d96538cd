/*
 * Volley error listener for FirstActivity that ignores every error: the constructor keeps no
 * reference to the activity, and onErrorResponse does nothing.
 */
package app.aeps.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrilio.renrilio.activity.FirstActivity;

public class BusSettingsErrorListener implements Response.ErrorListener {

    public BusSettingsErrorListener(FirstActivity activity){}

    @Override
    public void onErrorResponse(VolleyError error) {

    }

}
