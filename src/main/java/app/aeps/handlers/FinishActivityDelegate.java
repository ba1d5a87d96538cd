package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

/**
 * Finishes the FirstActivity held by the FinishHandler when the callback fires.
 */
public class FinishActivityDelegate implements d.v.a.a.c_2 {
    private final FirstActivity.FinishHandler activity;

    public FinishActivityDelegate(FirstActivity.FinishHandler activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.firstActivity.finish();
    }
}
