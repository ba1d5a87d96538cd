package app.ui2;

import android.view.View;

public class ToDateClickListener3 implements View.OnClickListener
{
    public final ConfirmDialogFragment owner;
    public final int year, month, day;

    public ToDateClickListener3(ConfirmDialogFragment confirmDialogFragment, int year, int month, int day) {
        owner=confirmDialogFragment;
        this.year=year;
        this.month=month;
        this.day=day;
    }
    @Override
    public void onClick(View v)
    {
        ConfirmDialogFragment.showDatePicker(owner, owner.fromDateText, year, month, day);
    }
}
