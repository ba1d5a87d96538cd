package app.ui2;

import android.view.View;

public class DateFieldClickListener2 implements View.OnClickListener {
    public final BatchReportFragment fragment;
    public final int dayOfMonth, month, year;

    public DateFieldClickListener2(BatchReportFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.dayOfMonth = year;
        this.month = month;
        this.year = day;
    }

    @Override
    public void onClick(View v) {
        BatchReportFragment.showDatePicker(fragment, fragment.txtTo, dayOfMonth, month, year);

    }
}
