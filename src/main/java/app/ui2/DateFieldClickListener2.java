package app.ui2;

import android.view.View;

public class DateFieldClickListener2 implements View.OnClickListener {
    public final BatchReportFragment fragment;
    public final int dayOfMonth, month, year;

    public DateFieldClickListener2(BatchReportFragment fragment, int dayOfMonth, int month, int year) {
        this.fragment = fragment;
        this.dayOfMonth = dayOfMonth;
        this.month = month;
        this.year = year;
    }

    @Override
    public void onClick(View v) {
        BatchReportFragment.showDatePicker(fragment, fragment.txtTo, dayOfMonth, month, year);

    }
}
