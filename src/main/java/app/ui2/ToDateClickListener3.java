package app.ui2;

import android.view.View;

public class ToDateClickListener3 implements View.OnClickListener
{
    public final ConfirmDialogFragment owner;
    public final int year, month, day;

    public ToDateClickListener3(ConfirmDialogFragment confirmDialogFragment, int i, int i2, int i3) {
        owner=confirmDialogFragment;
        year=i;
        month=i2;
        day=i3;
    }
    @Override
    public void onClick(View v)
    {
        ConfirmDialogFragment.showDatePicker(owner, owner.fromDateText, year, month, day);
    }
}
