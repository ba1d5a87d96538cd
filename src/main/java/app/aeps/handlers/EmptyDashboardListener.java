package app.aeps.handlers;

import com.renrilio.renrilio.activity.MainDistributerActivity;

/**
 * Does nothing. The activity argument is ignored.
 */
public class EmptyDashboardListener implements d.a.b.q_2.a {

    public EmptyDashboardListener(MainDistributerActivity mainDistributerActivity) {
    }

    @Override
    public void a(d.a.b.u volleyError) {
    }
}
