/*
 * Opens EducationFeesReportFragment's date picker for the owner's toDateText, starting at the
 * year, month and day given to the constructor rather than the date at the moment of the click.
 */
package app.ui2;

import android.view.View;

public class FromDateClickListener2 implements View.OnClickListener {

    public final EducationFeesReportFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public FromDateClickListener2(EducationFeesReportFragment fragment, int year, int month, int day)
    {
        owner = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {

        EducationFeesReportFragment.showDatePicker(owner, owner.toDateText, year, month, day);
    }
}
