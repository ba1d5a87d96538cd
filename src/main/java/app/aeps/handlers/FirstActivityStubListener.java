package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

// Error listener for FirstActivity requests that ignores all errors
public class FirstActivityStubListener implements d.a.b.q_2.a {
    /**
     * The activity argument is accepted but never stored or used.
     */
    public FirstActivityStubListener(FirstActivity firstActivity) {
    }

    @Override
    public void a(d.a.b.u volleyError) {

    }
}
