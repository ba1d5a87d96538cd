package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

// Error listener for FirstActivity requests that ignores all errors
public class FirstActivityStubListenerF implements d.a.b.q_2.a {
    /**
     * The activity argument is accepted but never stored or used.
     */
    public FirstActivityStubListenerF(FirstActivity activity) {
    }

    @Override
    public void a(d.a.b.u giveError) {

    }
}
