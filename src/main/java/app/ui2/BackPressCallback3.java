package app.ui2;

import android.app.Activity;

public class BackPressCallback3 implements d.v.a.a.c_2 {
    public final TransactionResultListener owner;

    public BackPressCallback3(TransactionResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        ((Activity) owner.owner.context).onBackPressed();
    }
}
