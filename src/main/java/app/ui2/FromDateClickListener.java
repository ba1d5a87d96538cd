/*
 * Click listener that opens SelectionDialog's date picker for its from-date TextView, starting on
 * the year, zero-based month and day fixed when the listener was created.
 */
package app.ui2;

import android.view.View;

public class FromDateClickListener implements View.OnClickListener {
    public final SelectionDialog owner;
    public final int year;
    public final int month;
    public final int dayOfMonth;

    public FromDateClickListener(SelectionDialog selectionDialog, int year, int month, int dayOfMonth) {
        this.owner = selectionDialog;
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    @Override
    public void onClick(View view) {
        SelectionDialog.showDatePicker(owner, owner.fromDateText, year, month, dayOfMonth);
    }
}
