/*
 * Date-set callback that writes the picked date into one text view as a zero-padded day/month/year
 * string.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class DatePickerListener5 implements DatePickerDialog.OnDateSetListener {
    public final TextView dateTextView;

    public DatePickerListener5(ConfirmDialogFragment fragment, TextView fromDateText) {
        this.dateTextView = fromDateText;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        String day = "", month = "";
        day = AppUtils.concatInt(day, dayOfMonth);
        // DatePicker months are zero-based, so one is added: a month index of 2 is written as 3.
        month = AppUtils.concatInt(month, (monthOfYear + 1));

        // Single-digit values get a leading zero, so day 5 and month index 2 come out as 05/03
        // followed by the year.
        if ((monthOfYear + 1) < 10)
            month = AppUtils.concatInt("0", (monthOfYear + 1));

        if (dayOfMonth < 10)
            day = AppUtils.concatInt("0", dayOfMonth);

        dateTextView.setText(AppUtils.concatFourAndInt(day, "/", month, "/", year));
    }
}
