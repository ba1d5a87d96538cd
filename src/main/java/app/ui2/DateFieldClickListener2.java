/*
 * Opens the batch report fragment's date picker on its txtTo field, preset to the year, month and
 * day given when this listener was built.
 */
package app.ui2;

import android.view.View;

public class DateFieldClickListener2 implements View.OnClickListener {
    public final BatchReportFragment fragment;
    public final int year, month, day;

    public DateFieldClickListener2(BatchReportFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        BatchReportFragment.showDatePicker(fragment, fragment.txtTo, year, month, day);

    }
}
