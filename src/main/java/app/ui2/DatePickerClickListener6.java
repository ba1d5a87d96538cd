package app.ui2;

import android.view.View;

public class DatePickerClickListener6 implements View.OnClickListener {
    private final DisputeFragment fragment;
    private final int year, month, day;

    public DatePickerClickListener6(DisputeFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        DisputeFragment.showDatePicker(fragment, fragment.fromDateText, year, month, day);
    }
}
