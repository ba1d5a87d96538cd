package app.aeps.handlers;

import com.renrilio.renrilio.activity.MainDistributerActivity;

/**
 * Noop Error Handler for MainDistributerActivity
 */
public class MainDistributerNoopListener implements d.a.b.q_2.a {

    /**
     * Accepts the activity but keeps no reference to it.
     */
    public MainDistributerNoopListener(MainDistributerActivity activity) {
    }

    @Override
    public void a(d.a.b.u giveError) {

    }
}
