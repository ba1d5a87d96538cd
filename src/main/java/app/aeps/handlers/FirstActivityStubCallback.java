package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

/**
 * Error callback for FirstActivity requests that ignores all errors.
 */
public class FirstActivityStubCallback implements d.a.b.q_2.a {
    /**
     * The activity argument is accepted but never stored or used.
     */
    public FirstActivityStubCallback(FirstActivity activity) {
    }

    @Override
    public void a(d.a.b.u volleyError) {

    }
}
