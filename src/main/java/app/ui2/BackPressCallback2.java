package app.ui2;

import android.app.Activity;

public class BackPressCallback2 implements d.v.a.a.c_2 {
    public final TransactionResultListener fragment;

    public BackPressCallback2(TransactionResultListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        Activity activity = (Activity) fragment.owner.context;
        activity.onBackPressed();
    }
}
