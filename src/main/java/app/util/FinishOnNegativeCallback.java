package app.util;

import d.v.a.a.c_2;

public class FinishOnNegativeCallback implements c_2 {
    public final SuccessResponseListener owner;

    public FinishOnNegativeCallback(SuccessResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.activity.finish();
    }
}
