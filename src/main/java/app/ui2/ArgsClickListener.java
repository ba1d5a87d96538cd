/*
 * Click handler that opens CreditCardHistoryFragment's date picker for its fromDateText field. The
 * picker starts on the year, month and day captured when the listener was built.
 */
package app.ui2;

import android.view.View;

public class ArgsClickListener implements View.OnClickListener {
    public final CreditCardHistoryFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public ArgsClickListener(CreditCardHistoryFragment owner, int year, int month, int day) {
        this.owner = owner;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        CreditCardHistoryFragment.showDatePicker(owner, owner.fromDateText, year, month, day);
    }
}
