package app.ui;

import android.app.Activity;

import app.util.AppUtils;
import d.v.a.a.c_2;

public class SlotScheduleBackListener implements c_2 {
    public final SlotScheduleHost owner;

    public SlotScheduleBackListener(SlotScheduleHost outer) {
        owner = outer;
    }

    @Override
    public void a() {
        // The tag is set before going back, so it already reads "Slot_Schedule" when back handling
        // runs.
        AppUtils.lastScreenTag = "Slot_Schedule";
        ((Activity)owner.outer.context).onBackPressed();
    }
}
