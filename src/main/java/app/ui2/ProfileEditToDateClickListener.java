package app.ui2;

import android.view.View;

public class ProfileEditToDateClickListener implements View.OnClickListener {
    public final ProfileEditFragment owner;
    public final int year, month, dayOfMonth;

    public ProfileEditToDateClickListener(ProfileEditFragment profileFragment,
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
