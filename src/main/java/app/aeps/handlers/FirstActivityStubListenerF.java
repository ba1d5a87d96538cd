package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

// Error listener for FirstActivity requests that ignores all errors
public class FirstActivityStubListenerF implements Response.ErrorListener {
    /**
     * The activity argument is accepted but never stored or used.
     */
    public FirstActivityStubListenerF(FirstActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError giveError) {

    }
}
