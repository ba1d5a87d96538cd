package app.util;

import android.content.Intent;

import com.renrilio.renrilio.activity.FirstActivity;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * After a successful member registration, starts the app again from FirstActivity on a fresh task.
 */
public class RestartHomeCallback implements FancyAlertDialogListener {
    public final AppUtils.ActivityHolder holder;

    public RestartHomeCallback(AppUtils.ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void OnClick() {
        Intent intent = new Intent(holder.activity, FirstActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        holder.activity.startActivity(intent);
    }
}
