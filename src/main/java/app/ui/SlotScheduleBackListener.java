/*
 * On the alert's click, stores "Slot_Schedule" in AppUtils.lastCoWinAction and then sends a back
 * press to the activity reached through owner.outer.context.
 */
package app.ui;

import android.app.Activity;

import app.util.AppUtils;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class SlotScheduleBackListener implements FancyAlertDialogListener {
    public final SlotScheduleHost owner;

    public SlotScheduleBackListener(SlotScheduleHost outer) {
        owner = outer;
    }

    @Override
    public void OnClick() {
        AppUtils.lastCoWinAction = "Slot_Schedule";
        ((Activity)owner.outer.context).onBackPressed();
    }
}
