package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

/**
 * Error listener for FirstActivity requests that ignores errors.
 */
public class FirstActivityEmptyErrorListener implements d.a.b.q_2.a {

    /**
     * The activity argument is not stored; a failed request changes no state.
     */
    public FirstActivityEmptyErrorListener(FirstActivity activity) {
    }

    @Override
    public void a(d.a.b.u error) {
        // Errors are ignored.
    }
}
