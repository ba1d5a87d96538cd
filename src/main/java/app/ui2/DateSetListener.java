/*
 * Writes the date picked in a DatePickerDialog into a TextView in day/month/year order, with the
 * day and month padded to two digits.
 */
package app.ui2;

import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class DateSetListener implements android.app.DatePickerDialog.OnDateSetListener {
    private final TextView dateView;

    public DateSetListener(
            DatePickerHost checkoutFragment,
            TextView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year,
                          int month, int day) {
        // DatePicker months are zero-based
        month++;

        String sDay = AppUtils.concatInt("", day);
        String sMonth = AppUtils.concatInt("", month);

        // For example, day 5 with zero-based month 2 becomes "05" and "03", and the text is
        // "05/03/" followed by the year.
        if (month < 10)
            sMonth = AppUtils.concatInt("0", month);

        if (day < 10)
            sDay = AppUtils.concatInt("0", day);

        dateView.setText(AppUtils.concatFourAndInt(sDay, "/", sMonth, "/", year));
    }
}
