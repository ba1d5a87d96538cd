/*
 * Click handler that opens the cash-transfer history date picker on the stored year, month and
 * day, writing the chosen date into the owner's toDateText view.
 */
package app.ui2;

import android.view.View;

public class FromDateClickListener3 implements View.OnClickListener {

    public final CashTransferHistoryFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public FromDateClickListener3(CashTransferHistoryFragment fragment, int year, int month, int day) {
        owner=fragment;
        this.year=year;
        this.month=month;
        this.day=day;

    }

    @Override
    public void onClick(View view)
    {
        CashTransferHistoryFragment.showDatePicker(owner, owner.toDateText, year, month, day);
    }
}
