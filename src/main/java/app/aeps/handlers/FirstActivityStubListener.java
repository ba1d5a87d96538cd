package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

// Error listener for FirstActivity requests that ignores all errors
public class FirstActivityStubListener implements Response.ErrorListener {
    /**
     * The activity argument is accepted but never stored or used.
     */
    public FirstActivityStubListener(FirstActivity firstActivity) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
