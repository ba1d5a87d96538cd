/*
 * Click listener that opens ConfirmDialogFragment's date picker bound to its toDateText field,
 * starting at the year, month and day given to the constructor.
 */
package app.ui2;

import android.view.View;

public class DatePickerClickListener7 implements View.OnClickListener {
    public final ConfirmDialogFragment fragment;
    public final int year, month, day;
    public DatePickerClickListener7(ConfirmDialogFragment fragment, int year, int month, int day) { this.fragment = fragment; this.year = year; this.month = month; this.day = day; }
    @Override public void onClick(View v) { ConfirmDialogFragment.showDatePicker(fragment, fragment.toDateText, year, month, day); }
}
