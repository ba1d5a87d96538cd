package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

import d.a.b.q_2;
import d.a.b.u;

/**
 * Does nothing when a() is called. The constructor argument is discarded.
 */
public class FirstActivityNoopCallback implements q_2.a {

    public FirstActivityNoopCallback(FirstActivity activity) {
    }

    @Override
    public void a(u volleyError) {
    }
}
