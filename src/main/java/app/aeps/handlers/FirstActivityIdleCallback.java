package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import d.a.b.q_2;
import d.a.b.u;

/**
 * Does nothing when a() is called. The constructor argument is discarded.
 */
public class FirstActivityIdleCallback implements q_2.a {

    public FirstActivityIdleCallback(FirstActivity activity) {
    }

    @Override
    public void a(u volleyError) {
    }
}
