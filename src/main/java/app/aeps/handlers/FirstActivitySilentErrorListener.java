package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

/**
 * Like the no-op listener, it ignores the error and does not keep the activity.
 */
public class FirstActivitySilentErrorListener implements d.a.b.q_2.a {
    public FirstActivitySilentErrorListener(FirstActivity activity) {
    }

    @Override
    public void a(d.a.b.u error) {
    }
}
