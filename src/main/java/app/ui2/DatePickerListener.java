/*
 * Date-set callback that writes the picked date into the given TextView as day/month/year, with
 * day and month zero-padded to two digits.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final TextView dateView;


    public DatePickerListener(ChallanCallback callback, TextView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based, so one is added first. Month index 8 with day 3 ends
        // up as "03/09/" followed by the year.
        month = month + 1;
        String formattedMonth = "" + month;
        String formattedDay = "" + dayOfMonth;
        // Only single-digit values get a leading "0", which keeps both parts two characters wide.
        if (month < 10) {
            formattedMonth = AppUtils.concatInt("0", month);
        }
        if (dayOfMonth < 10) {
            formattedDay = AppUtils.concatInt("0", dayOfMonth);
        }
        dateView.setText(AppUtils.concatFourAndInt(formattedDay, "/", formattedMonth, "/", year));
    }
}
