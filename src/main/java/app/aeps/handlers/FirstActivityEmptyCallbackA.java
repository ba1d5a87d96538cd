package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import d.a.b.q_2;
import d.a.b.u;

/**
 * Ignores every call. The activity argument is neither stored nor used.
 */
public class FirstActivityEmptyCallbackA implements q_2.a {
    public FirstActivityEmptyCallbackA(FirstActivity activity) {
        // DO NOTHING . . . . .
    }

    @Override
    public void a(u error) {
        // DO NOTHING . . . . .
    }
}
