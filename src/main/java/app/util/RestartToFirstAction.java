package app.util;

import android.app.Activity;
import android.content.Intent;

import com.renrilio.renrilio.activity.FirstActivity;

import d.v.a.a.c_2;

public class RestartToFirstAction implements c_2 {
    public final AppUtils.ActivityHolder holder;

    public RestartToFirstAction(AppUtils.ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a() {
        final Activity activity = (FirstActivity) holder.activity;

        Intent intent = new Intent(activity, FirstActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
