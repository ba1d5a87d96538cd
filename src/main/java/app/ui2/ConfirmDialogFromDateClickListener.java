package app.ui2;

import android.view.View;

public class ConfirmDialogFromDateClickListener implements View.OnClickListener
{
    public final ConfirmDialogFragment owner;
    public final int year, month, day;

    public ConfirmDialogFromDateClickListener(ConfirmDialogFragment confirmDialogFragment, int year, int month, int day) {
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
