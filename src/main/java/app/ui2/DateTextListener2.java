/*
 * Fills a text view with the date picked in a DatePickerDialog, formatted as day/month/year with
 * zero-padding.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

public class DateTextListener2 implements DatePickerDialog.OnDateSetListener {

    public final TextView target;

    public DateTextListener2(EducationFeesReportFragment dialogFragmentA, TextView view) {
        target=view;

    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {

        String dayText = "" + dayOfMonth;
        // The picker's month is zero-based, so one is added. For example, day 5 and month index 2
        // give 05/03/ followed by the year.
        String monthText = "" + (monthOfYear + 1);

        if ((monthOfYear + 1) < 10) {
            monthText = "0" + (monthOfYear + 1);
        }

        if (dayOfMonth < 10) {
            dayText = "0" + dayOfMonth;
        }

        target.setText(dayText + "/" + monthText + "/" + year);
    }
}
