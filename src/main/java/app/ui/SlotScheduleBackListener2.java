/*
 * When the dialog's button is tapped, stores "Slot_Schedule" in AppUtils.lastCoWinAction and then
 * triggers back on host.outer.context. That context must be an Activity, or the cast throws.
 */
package app.ui;

import android.app.Activity;

import app.util.AppUtils;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class SlotScheduleBackListener2 implements FancyAlertDialogListener {
    public final SlotScheduleHost host;

    public SlotScheduleBackListener2(SlotScheduleHost slotScheduleHost) {
        this.host = slotScheduleHost;
    }

    @Override
    public void OnClick() {
        AppUtils.lastCoWinAction = "Slot_Schedule";
        ((Activity) this.host.outer.context).onBackPressed();
    }
}
