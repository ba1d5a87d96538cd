/*
 * Opens the history fragment's date picker for its from-date text on each click. The picker starts
 * at the year, month and day passed in when the listener was built. These values are final, so
 * every click starts from the same date.
 */
package app.ui2;

import android.view.View;

public class IndexedClickListener4 implements View.OnClickListener {
    private final BbpsHistoryFragment owner;
    private final int year;
    private final int month;
    private final int day;

    public IndexedClickListener4(BbpsHistoryFragment owner, int year, int month, int day) {
        this.owner = owner;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        BbpsHistoryFragment.showDatePicker(owner, owner.fromDateText, year, month, day);
    }
}
