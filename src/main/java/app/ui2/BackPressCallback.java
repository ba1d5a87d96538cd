package app.ui2;

import android.app.Activity;

import d.v.a.a.c_2;

public class BackPressCallback implements c_2 {
    public final SettlementFragment.BackPressHolder holder;

    public BackPressCallback(SettlementFragment.BackPressHolder backpressHolder) {
        this.holder = backpressHolder;
    }

    @Override
    public void a() {
        ((Activity) holder.fragment.context).onBackPressed();
    }
}
