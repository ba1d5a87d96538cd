package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

/**
 * Does nothing. The activity argument is ignored.
 */
public class EmptyFirstActivityListener implements d.a.b.q_2.a {

    public EmptyFirstActivityListener(FirstActivity firstActivity) {
    }

    @Override
    public void a(d.a.b.u volleyError) {
    }
}
