/*
 * Dialog action that restarts the app at FirstActivity. NEW_TASK together with CLEAR_TASK finishes
 * the existing task's activities, so FirstActivity starts as the root of the task. The holder's
 * activity must be a FirstActivity for the cast to succeed.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

import com.renrilio.renrilio.activity.FirstActivity;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class RestartToFirstAction implements FancyAlertDialogListener {
    public final AppUtils.ActivityHolder holder;

    public RestartToFirstAction(AppUtils.ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void OnClick() {
        final Activity activity = (FirstActivity) holder.activity;

        Intent intent = new Intent(activity, FirstActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
