package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import d.a.b.q_2;
import d.a.b.u;

/**
 * Does nothing on any call, and the activity passed in is dropped.
 */
public class FirstActivityEmptyCallbackB implements q_2.a {
    public FirstActivityEmptyCallbackB(FirstActivity activity) {
        // DO NOTHING . . . . .
    }

    @Override
    public void a(u error) {
        // DO NOTHING . . . . .
    }
}
