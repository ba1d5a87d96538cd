package app.ui2;

import android.view.View;

public class DateFieldClickListener implements View.OnClickListener {
    public final ChallanCallback fragment;
    public final int year, month, day;
    public DateFieldClickListener(ChallanCallback fragment, int year2, int month2, int day2) {
        this.fragment = fragment;
        this.year = year2;
        this.month = month2;
        this.day = day2;
    }
    @Override
    public void onClick(View v) {
        ChallanCallback fragment = this.fragment;
        ChallanCallback.showDatePicker(fragment, fragment.toDateText, year, month, day);
    }
}
