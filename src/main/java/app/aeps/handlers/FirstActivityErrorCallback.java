package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

/**
 * Ignores the error. Nothing is shown and FirstActivity is not changed.
 */
public class FirstActivityErrorCallback implements d.a.b.q_2.a {
    public FirstActivityErrorCallback(FirstActivity firstActivity) {
    }

    @Override
    public void a(d.a.b.u error) {
    }
}
