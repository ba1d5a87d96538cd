package app.ui2;

import android.view.View;

/**
 * Opens the picker for owner.fromDateText, preset to the day, month and year captured at construction;
 * every click reuses them.
 */
public class DateRangeClickListener implements View.OnClickListener {
    public final RoomBookingFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public DateRangeClickListener(RoomBookingFragment actionFragment, int year, int month, int day) {
        this.owner = actionFragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        RoomBookingFragment.showDatePicker(owner, owner.fromDateText, year, month, day);
    }
}
