/*
 * Writes a picked date into a TextView as day/month/year, zero-padding a single-digit day or
 * month.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class DateSetListener6 implements DatePickerDialog.OnDateSetListener {
    public final TextView dateView;

    public DateSetListener6(UtiHistoryFragment fragment, TextView dateText) {
        dateView = dateText;
    }

    @Override
    public void onDateSet(DatePicker dp, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are zero-based, hence the +1. For example, monthOfYear 2 with
        // dayOfMonth 5 is padded to "05" and "03" and written as 05/03/ followed by the four-digit
        // year.
        String month = AppUtils.concatInt("", monthOfYear + 1);
        String day = AppUtils.concatInt("", dayOfMonth);
        if ((monthOfYear + 1) < 10) {
            month = AppUtils.concatInt("0", monthOfYear + 1);
        }
        if (dayOfMonth < 10) {
            day = AppUtils.concatInt("0", dayOfMonth);
        }
        dateView.setText(AppUtils.concatFourAndInt(day, "/", month, "/", year));
    }
}
