package app.util;

import d.v.a.a.c_2;

public class FinishOnPositiveCallback implements c_2 {
    public final SuccessResponseListener outer;

    public FinishOnPositiveCallback(SuccessResponseListener outer) {
        this.outer = outer;
    }

    @Override
    public void a() {
        outer.activity.finish();
    }
}
