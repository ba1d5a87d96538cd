package app.ui2;

import android.view.View;

/**
 * "From date" row of the Aadhaar Pay report filter: opens the date picker on fromDateText.
 * (Its "to date" row is IndexedClickListener2.)
 */
public class BoundClickListener implements View.OnClickListener {
    public final AadharPayHistoryFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public BoundClickListener(AadharPayHistoryFragment owner, int year, int month, int day) {
        this.owner = owner;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        AadharPayHistoryFragment.showDatePicker(owner, owner.fromDateText, year, month, day);
    }
}
