package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

/**
 * A second error handler for FirstActivity.
 */
public class FirstActivitySecondErrorListener implements d.a.b.q_2.a {

    public FirstActivitySecondErrorListener(FirstActivity firstActivity) {
    }

    /**
     * The error is discarded and nothing on screen changes.
     */
    @Override
    public void a(d.a.b.u error) {
    }
}
