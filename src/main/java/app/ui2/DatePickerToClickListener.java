/*
 * Click listener that opens DateRangeFragment's date picker for its to-date TextView, starting on
 * the year, zero-based month and day captured when the listener was built.
 */
package app.ui2;

import android.view.View;

public class DatePickerToClickListener implements View.OnClickListener {
    public final DateRangeFragment owner;
    public final int year;
    public final int month;
    public final int dayOfMonth;

    public DatePickerToClickListener(DateRangeFragment dateRangeFragment, int year, int month, int dayOfMonth) {
        this.owner = dateRangeFragment;
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    @Override
    public void onClick(View view) {
        DateRangeFragment.showDatePicker(owner, owner.toDateText, year, month, dayOfMonth);
    }
}
