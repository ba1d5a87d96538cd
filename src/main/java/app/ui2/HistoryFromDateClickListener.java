/*
 * Opens a date picker for the HistoryFragment's from-date text on click, passing the year, month
 * and day captured at construction, so every click starts from that same date.
 */
package app.ui2;

import android.view.View;

public class HistoryFromDateClickListener implements View.OnClickListener
{
    public final HistoryFragment fragment;
    public final int year;
    public final int month;
    public final int day;

    public HistoryFromDateClickListener(HistoryFragment fragment, int year, int month, int day)
    {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view)
    {
        HistoryFragment.showDatePicker(fragment, fragment.fromDateText, year, month, day);
    }
}
