package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

/**
 * Handles request errors for FirstActivity.
 */
public class FirstActivityVolleyErrorListener implements d.a.b.q_2.a {

    public FirstActivityVolleyErrorListener(FirstActivity firstActivity) {

    }

    /**
     * Errors produce no message, retry or state change.
     */
    @Override
    public void a(d.a.b.u error) {
    }

}
