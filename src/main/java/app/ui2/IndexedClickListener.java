/*
 * Opens the date picker for the fragment's toDateText field, starting at the year, month and day
 * fixed when the listener was built; every tap passes those same values.
 */
package app.ui2;

import android.view.View;

public class IndexedClickListener implements View.OnClickListener {

    public final CreditCardHistoryFragment owner;

    public final int year;

    public final int month;

    public final int day;

    public IndexedClickListener(CreditCardHistoryFragment creditCardHistoryFragment, int year, int month, int day) {
        owner = creditCardHistoryFragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        CreditCardHistoryFragment.showDatePicker(owner, owner.toDateText, year, month, day);
    }
}
