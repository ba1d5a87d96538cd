/*
 * Keeps a year, month and day fixed at construction and, on each click, passes them with the
 * owner's toDateText to SettingsFragment.showDatePicker.
 */
package app.ui2;

import android.view.View;

public class DateClickListener implements View.OnClickListener {
    public final SettingsFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public DateClickListener(SettingsFragment owner, int year, int month, int day) {
        this.owner = owner;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        SettingsFragment owner = this.owner;
        // The date sent is the stored one, not read again from the view.
        SettingsFragment.showDatePicker(owner, owner.toDateText, year, month, day);
    }
}
