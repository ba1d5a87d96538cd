/*
 * Turns a date chosen in a date picker dialog into zero-padded day/month/year text and writes it
 * into the TextView given at construction.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

public class DatePickListener implements DatePickerDialog.OnDateSetListener {

    public final TextView dateView;

    public DatePickListener(SettingsFragment sheet, TextView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        String strDay = "" + dayOfMonth;
        // The picker's month is zero-based, so one is added. For example, day 7 with monthOfYear 8
        // becomes "07/09/" followed by the year.
        String strMonth = "" + (monthOfYear + 1);
        if (monthOfYear + 1 < 10) {
            strMonth = "0" + (monthOfYear + 1);
        }
        if (dayOfMonth < 10) {
            strDay = "0" + dayOfMonth;
        }
        String dateDisplay = strDay + "/" + strMonth + "/" + year;
        dateView.setText(dateDisplay);
    }
}
