package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

/**
 * Takes no action on an error and keeps no reference to the activity.
 */
public class FirstActivityNoopErrorListener implements d.a.b.q_2.a {
    public FirstActivityNoopErrorListener(FirstActivity activity) {
    }

    @Override
    public void a(d.a.b.u error) {
    }
}
