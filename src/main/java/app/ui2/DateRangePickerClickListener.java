/*
 * Click handler that opens the host's date picker, seeded with the year, month and day fixed at
 * construction, and it always writes to the host's to-date text view.
 */
package app.ui2;

import android.view.View;

public class DateRangePickerClickListener implements View.OnClickListener{

    //Fields
    public final DatePickerHost fragment;

    public final int year;
    public final int month;
    public final int day;



    //Public Constructor
    public DateRangePickerClickListener(DatePickerHost fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {

        DatePickerHost.showDatePicker(this.fragment, this.fragment.toDateText, this.year, this.month, this.day);
    }
}
