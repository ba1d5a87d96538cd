/*
 * Click handler that opens the history fragment's date picker for its to-date field, starting at
 * the year, month and day captured when the listener was built.
 */
package app.ui2;

import android.view.View;

public class IndexedClickListener2 implements View.OnClickListener {
    public final int year;
    public final int month;
    public final int day;
    public final AadharPayHistoryFragment owner;

    public IndexedClickListener2(AadharPayHistoryFragment fragment, int year,int month,int day) {
        owner = fragment;
        this.year=year;
        this.month=month;
        this.day=day;
    }

    @Override
    public void onClick(View view) {
        AadharPayHistoryFragment.showDatePicker(owner,owner.toDateText,year,month,day);
    }
}
