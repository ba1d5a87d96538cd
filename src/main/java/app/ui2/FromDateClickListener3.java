package app.ui2;

import android.view.View;

public class FromDateClickListener3 implements View.OnClickListener {

    public final CashTransferHistoryFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public FromDateClickListener3(CashTransferHistoryFragment usualIndexFragment, int i, int i2, int i3) {
        owner=usualIndexFragment;
        year=i;
        month=i2;
        day=i3;

    }

    @Override
    public void onClick(View view)
    {
        CashTransferHistoryFragment.showDatePicker(owner, owner.toDateText, year, month, day);
    }
}
