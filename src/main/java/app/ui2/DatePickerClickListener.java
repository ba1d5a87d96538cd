/*
 * Opens HistoryFragment's date picker for the fragment's toDateText, always starting at the year,
 * month and day stored when this listener was built.
 */
package app.ui2;

import android.view.View;

public class DatePickerClickListener implements View.OnClickListener {

    public final HistoryFragment profilePhotoFragment;
    public final int year;
    public final int month;
    public final int day;

    public DatePickerClickListener(HistoryFragment fragment, int Year, int Month, int Day)
    {
        profilePhotoFragment = fragment;
        year = Year;
        month = Month;
        day = Day;
    }

    @Override
    public void onClick(View v) {
        HistoryFragment.showDatePicker(profilePhotoFragment, profilePhotoFragment.toDateText, year, month, day);
    }
}
