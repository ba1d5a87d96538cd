/*
 * Volley error listener with an empty handler body: a failed request causes no UI change or
 * message.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class FirstActivityEmptyListener2 implements Response.ErrorListener {

    public FirstActivityEmptyListener2(FirstActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
