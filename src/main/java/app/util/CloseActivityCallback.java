package app.util;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * Closes the screen that showed the dialog (the railway registration's success dialog, OK button).
 */
public class CloseActivityCallback implements FancyAlertDialogListener {
    public final AppUtils.ActivityHolder holder;

    public CloseActivityCallback(AppUtils.ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void OnClick() {
        holder.activity.finish();
    }
}
