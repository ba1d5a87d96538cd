/*
 * Opens BalanceEnquiryFragment's date picker for the owner's toDateText, always starting at the
 * year, month and day fixed when this listener was constructed.
 */
package app.ui2;

import android.view.View;

public class ToDateClickListener implements View.OnClickListener {


    public final BalanceEnquiryFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public ToDateClickListener(BalanceEnquiryFragment settlementFragment, int Year, int Month, int Day)
    {
        owner = settlementFragment;
        year = Year;
        month = Month;
        day = Day;
    }

    @Override
    public void onClick(View v) {

        BalanceEnquiryFragment.showDatePicker(owner, owner.toDateText, year, month, day);
    }
}
