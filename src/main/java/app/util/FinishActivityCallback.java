package app.util;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * Closes the screen that showed the dialog (the railway registration's success dialog, Cancel button).
 */
public class FinishActivityCallback implements FancyAlertDialogListener {
    public final AppUtils.ActivityHolder holder;

    public FinishActivityCallback(AppUtils.ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void OnClick() {
        holder.activity.finish();
    }
}
