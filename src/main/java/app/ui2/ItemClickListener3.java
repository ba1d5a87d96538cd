package app.ui2;

import android.view.View;

public class ItemClickListener3 implements View.OnClickListener {

    public final  CashWithdrawalFragment owner;
    public final  int year, month, day;

    public ItemClickListener3(final CashWithdrawalFragment owner,
                       final int year,
                       final int month,
                       final int day) {
        this.owner = owner;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(final View v) {
        // The year, month and day go to showDatePicker unchanged, with the fragment's
        // dateView as the target view.
        CashWithdrawalFragment.showDatePicker(this.owner, this.owner.fromDateText, this.year, this.month, this.day);
    }
}
