package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import d.a.b.q_2;
import d.a.b.u;

/**
 * The activity argument is not stored, so this handler has no effect.
 */
public class FirstActivityIgnoredErrorTwo implements q_2.a {

    public FirstActivityIgnoredErrorTwo(FirstActivity activity) {
    }

    @Override
    public void a(u error) {
        // Intentionally ignored: errors are not surfaced to the user for this call.
    }
}
