package app.ui2;

import android.view.View;

public class SecondDatePickerClickListener implements View.OnClickListener {
    public final ChangePasswordFragment owner;
    public final int year, month, dayOfMonth;

    public SecondDatePickerClickListener(ChangePasswordFragment changePasswordFragment,
                                          int year, int month, int dayOfMonth) {
        owner = changePasswordFragment;
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    @Override
    public void onClick(View v) {
        ChangePasswordFragment.showDatePicker(owner, owner.toDateText, year, month, dayOfMonth);
    }

}
