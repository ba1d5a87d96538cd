/*
 * Puts the picked date into the text view passed in, as two-digit day, two-digit month and year
 * separated by slashes; the host argument is not stored.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class DateTextSetListener implements DatePickerDialog.OnDateSetListener {
    public final TextView dateView;

    public DateTextSetListener(DisputeHost registerFragment, TextView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker reports January as 0, so one is added before padding.
        month = month + 1;
        String day_string = AppUtils.concatInt("", dayOfMonth);
        String month_string = AppUtils.concatInt("", month);

        //Add a leading 0 to month and day when they are less than 10
        if (month < 10) {

            month_string = AppUtils.concatInt("0", month);
        }
        if (dayOfMonth < 10) {

            day_string = AppUtils.concatInt("0", dayOfMonth);
        }
        // Values of 10 or more keep their own digits, so day 12 and month index 9 give "12/10/"
        // and then the year.
        dateView.setText(AppUtils.concatFourAndInt(day_string, "/", month_string, "/", year));
    }
}
