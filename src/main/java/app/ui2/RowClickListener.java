/*
 * Click handler that calls showDatePicker for the owner's fromDateText, passing the year, month
 * and day fixed at construction, so each click presets those same values.
 */
package app.ui2;

import android.view.View;

public class RowClickListener implements View.OnClickListener {
    public final CreditCardFilterFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public RowClickListener(CreditCardFilterFragment fragment, int year, int month, int day) {
        this.owner = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        CreditCardFilterFragment.showDatePicker(owner, owner.fromDateText, year, month, day);
    }
}
