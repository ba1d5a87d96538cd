package app.ui2;

import android.view.View;

public class DatePickerClickListener3 implements View.OnClickListener {
    public final RaiseIssueFragment fragment;
    public final int year;
    public final int month;
    public final int day;

    public DatePickerClickListener3(RaiseIssueFragment f, int i, int i2, int i3) {
        fragment = f;
        year = i;
        month = i2;
        day = i3;
    }

    @Override
    public void onClick(View view) {
        fragment.showDatePicker(fragment.fromDateText, year, month, day);
    }
}
