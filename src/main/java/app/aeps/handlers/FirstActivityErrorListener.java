package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import d.a.b.q_2;
import d.a.b.u;

/**
 * Request errors change nothing. The activity argument is not stored.
 */
public class FirstActivityErrorListener implements q_2.a {

    public FirstActivityErrorListener(FirstActivity activity) {
    }

    @Override
    public void a(u error) {
    }
}
