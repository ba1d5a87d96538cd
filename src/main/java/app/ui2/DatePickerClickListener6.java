/*
 * Click handler that opens the CashTransferHistoryFragment date picker for its from-date field,
 * starting at the year, zero-based month and day captured when the handler was built.
 */
package app.ui2;

import android.view.View;

public class DatePickerClickListener6 implements View.OnClickListener {
    private final CashTransferHistoryFragment fragment;
    private final int year, month, day;

    public DatePickerClickListener6(CashTransferHistoryFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        CashTransferHistoryFragment.showDatePicker(fragment, fragment.fromDateText, year, month, day);
    }
}
