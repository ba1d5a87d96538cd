/*
 * Writes a date picked in a DatePickerDialog into the given TextView as day, month and year
 * separated by "/", with day and month padded to two digits.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class DateFieldPickerListener implements DatePickerDialog.OnDateSetListener {
    public final TextView textView;

    public DateFieldPickerListener(AadhaarUploadFragment fragment, TextView textView){
        this.textView = textView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        String month = "";
        String date = "";
        // The picker's month is zero-based, hence the +1: monthOfYear 2 becomes 3.
        month = AppUtils.concatInt(month, (monthOfYear + 1));
        date = AppUtils.concatInt(date, dayOfMonth);

        // Values below 10 are rebuilt starting from "0", so a month of 3 is shown as 03 and a day
        // of 7 as 07; 10 and above keep their own digits.
        if (monthOfYear + 1 < 10) {
            month = "0";
            month = AppUtils.concatInt(month, (monthOfYear + 1));
        }

        if (dayOfMonth < 10) {
            date = "0";
            date = AppUtils.concatInt(date, dayOfMonth);
        }

        textView.setText(AppUtils.concatFourAndInt(date, "/", month, "/", year));



    }
}
