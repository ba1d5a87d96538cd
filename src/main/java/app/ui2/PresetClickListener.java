/*
 * Click handler that calls DateRangeFragment.showDatePicker for the owner's fromDateText with the
 * three integers it was built with, so one handler class can serve several buttons with different
 * arguments.
 */
package app.ui2;

import android.view.View;

public class PresetClickListener implements View.OnClickListener {
    public final DateRangeFragment owner;
    public final int rangeStart;
    public final int rangeEnd;
    public final int rangeStep;

    public PresetClickListener(DateRangeFragment owner, int rangeStart, int rangeEnd, int rangeStep) {
        this.owner = owner;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.rangeStep = rangeStep;
    }

    @Override
    public void onClick(View v) {
        DateRangeFragment.showDatePicker(owner, owner.fromDateText, rangeStart, rangeEnd, rangeStep);
    }
}
