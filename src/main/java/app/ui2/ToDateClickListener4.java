package app.ui2;

import android.view.View;

public class ToDateClickListener4 implements View.OnClickListener {
    public final ProfileEditFragment owner;
    public final int year, month, dayOfMonth;

    public ToDateClickListener4(ProfileEditFragment profileFragment,
                                int year, int month, int dayOfMonth) {
        owner = profileFragment;
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    @Override
    public void onClick(View v) {
        ProfileEditFragment.showDatePicker(owner, owner.toDateText, year, month, dayOfMonth);
    }

}
