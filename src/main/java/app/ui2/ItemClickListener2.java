/*
 * Opens the raise-issue fragment's date picker for its toDateText field, preset to the year, month
 * and day captured when this listener was built.
 */
package app.ui2;

import android.view.View;

public class ItemClickListener2 implements View.OnClickListener {

    public final RaiseIssueFragment owner;
    public final int year;
    public final int day;
    public final int month;

    public ItemClickListener2(RaiseIssueFragment owner, int year, int month, int day) {

        this.owner = owner;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        owner.showDatePicker(owner.toDateText, year, month, day);
    }
}
