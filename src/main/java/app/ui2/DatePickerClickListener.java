package app.ui2;

import android.view.View;

public class DatePickerClickListener implements View.OnClickListener {

    public final ProfilePhotoFragment profilePhotoFragment;
    public final int year;
    public final int month;
    public final int day;

    public DatePickerClickListener(ProfilePhotoFragment fragment, int Year, int Month, int Day)
    {
        profilePhotoFragment = fragment;
        year = Year;
        month = Month;
        day = Day;
    }

    @Override
    public void onClick(View v) {
        ProfilePhotoFragment.showDatePicker(profilePhotoFragment, profilePhotoFragment.dateText, year, month, day);
    }
}
