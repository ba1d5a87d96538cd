/*
 * Formats the date picked in a date picker dialog as year, month and day joined by hyphens, with
 * month and day padded to two digits, and writes it into the given text view.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class DatePickedListener implements DatePickerDialog.OnDateSetListener {

    public final TextView dateText;

    public DatePickedListener(RaiseIssueFragment ownerScreen, TextView dateText) {
        this.dateText = dateText;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker reports months counted from zero, so index 2 becomes 3 before padding;
        // without this step every written date would be one month early.
        month += 1;
        String monthString = AppUtils.concatInt("", month);
        String dayString = AppUtils.concatInt("", dayOfMonth);
        String monthPart = month < 10 ? AppUtils.concatInt("0", month) : monthString;
        String dayPart = dayOfMonth < 10 ? AppUtils.concatInt("0", dayOfMonth) : dayString;

        dateText.setText(year + "-" + monthPart + "-" + dayPart);
    }
}
