/*
 * Opens the MicroAtmHistoryFragment date picker for its fromDateView, preset to the day, month and
 * year stored at construction, which every click reuses.
 */
package app.ui2;

import android.view.View;

public class PickOptionClickListener implements View.OnClickListener {
    public final MicroAtmHistoryFragment owner;
    public final int day;
    public final int month;
    public final int year;

    public PickOptionClickListener(MicroAtmHistoryFragment microAtmHistoryActivity, int day, int month, int year) {
        this.owner = microAtmHistoryActivity;
        this.day = day;
        this.month = month;
        this.year = year;
    }

    @Override
    public void onClick(View view) {
        MicroAtmHistoryFragment.showDatePicker(owner, owner.fromDateView, day, month, year);
    }
}
