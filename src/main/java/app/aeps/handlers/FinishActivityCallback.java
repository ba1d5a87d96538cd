package app.aeps.handlers;

import com.renrilio.renrilio.activity.FirstActivity;

public class FinishActivityCallback implements d.v.a.a.c_2 {
    private final FirstActivity.FinishHandler activity;

    public FinishActivityCallback(FirstActivity.FinishHandler anonymousClass) {
        this.activity = anonymousClass;
    }

    /**
     * Finishes the FirstActivity held by the FinishHandler when the callback fires.
     */
    @Override
    public void a() {
        activity.firstActivity.finish();
    }
}
