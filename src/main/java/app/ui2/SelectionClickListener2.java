package app.ui2;

import android.view.View;

/**
 * Opens the owner's date picker for its dateView, passing year, month and day fixed at
 * construction.
 */
public class SelectionClickListener2 implements View.OnClickListener {

    public final DateRangeFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public SelectionClickListener2(DateRangeFragment owner, int year, int month, int day) {
        this.owner = owner;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        DateRangeFragment.showDatePicker(owner, owner.toDateText, year, month, day);
    }
}
