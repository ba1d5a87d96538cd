/*
 * Date picker callback that writes the chosen date into a text field as year-month-day with
 * dashes, padding the month and the day to two digits.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class IsoDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TextView dateField;

    public IsoDateSetListener(CashTransferHistoryFragment fragment, TextView textView) {
        this.dateField = textView;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthIndex, int day) {
        // The picker's month starts at 0; monthIndex 0 with day 9 becomes "-01-09" after the year.
        int month = monthIndex + 1;
        String monthText = AppUtils.concatInt("", month);
        String dayText = AppUtils.concatInt("", day);
        if (month < 10) {
            monthText = AppUtils.concatInt("0", month);
        }
        if (day < 10) {
            dayText = AppUtils.concatInt("0", day);
        }
        this.dateField.setText(year + "-" + monthText + "-" + dayText);
    }
}
