/*
 * Click handler that reopens the dispute-history date picker for the end-date field, passing the
 * owning fragment, its toDateText view and a stored date.
 */
package app.ui2;

import android.view.View;

public class SecondDatePickerClickListener implements View.OnClickListener {
    public final DisputeHistoryFragment owner;
    /**
     * Fixed at construction, so every click opens the picker at this same date.
     */
    public final int year, month, dayOfMonth;

    public SecondDatePickerClickListener(DisputeHistoryFragment changePasswordFragment,
                                          int year, int month, int dayOfMonth) {
        owner = changePasswordFragment;
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    @Override
    public void onClick(View v) {
        DisputeHistoryFragment.showDatePicker(owner, owner.toDateText, year, month, dayOfMonth);
    }

}
