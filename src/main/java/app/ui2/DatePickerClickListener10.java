/*
 * Keeps a year, month and day fixed at construction and, on each click, passes them with the
 * owner's fromDateText to DatePickerHost.showDatePicker.
 */
package app.ui2;

import android.view.View;

public class DatePickerClickListener10 implements View.OnClickListener {
    public final DatePickerHost owner;
    public final int year;
    public final int month;
    public final int day;

    public DatePickerClickListener10(DatePickerHost owner, int year, int month, int day) {
        this.owner = owner;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        DatePickerHost owner = this.owner;
        // The date sent is the stored one, not read again from the view.
        DatePickerHost.showDatePicker(owner, owner.fromDateText, year, month, day);
    }
}
