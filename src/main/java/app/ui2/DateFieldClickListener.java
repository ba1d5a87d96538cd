/*
 * Opens the date picker for a ChallanCallback fragment on click, passing
 * ChallanCallback.showDatePicker the fragment's toDateText and the year, month and day fixed when
 * the listener was built.
 */
package app.ui2;

import android.view.View;

public class DateFieldClickListener implements View.OnClickListener {
    public final ChallanCallback fragment;
    public final int year, month, day;
    public DateFieldClickListener(ChallanCallback fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }
    @Override
    public void onClick(View v) {
        ChallanCallback fragment = this.fragment;
        ChallanCallback.showDatePicker(fragment, fragment.toDateText, year, month, day);
    }
}
