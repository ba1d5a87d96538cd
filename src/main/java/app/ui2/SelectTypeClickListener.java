/*
 * Opens the fragment's date picker for its fromDateText field when clicked, passing the year,
 * month and day stored at construction each time, whatever the field currently shows.
 */
package app.ui2;

import android.view.View;

public class SelectTypeClickListener implements View.OnClickListener {
    public final UtiHistoryFragment fragment;
    public final int year;
    public final int month;
    public final int day;

    public SelectTypeClickListener(UtiHistoryFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        UtiHistoryFragment utiHistoryFragment = this.fragment;
        UtiHistoryFragment.showDatePicker(utiHistoryFragment, utiHistoryFragment.fromDateText, this.year, this.month, this.day);
    }
}
