/*
 * Opens the fragment's date picker targeting its from-date text. The picker is seeded with the
 * year, month and day captured when this listener was built, not the date at click time.
 */
package app.ui2;

import android.view.View;

public class DatePickerClickListener3 implements View.OnClickListener {
    public final RaiseIssueFragment fragment;
    public final int year;
    public final int month;
    public final int day;

    public DatePickerClickListener3(RaiseIssueFragment owner, int year, int month, int day) {
        fragment = owner;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        fragment.showDatePicker(fragment.fromDateText, year, month, day);
    }
}
