/*
 * Writes a date picked in the dialog into a TextView as zero-padded day/month/year; the fragment
 * argument is only accepted, not kept.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class DateSetListener10 implements DatePickerDialog.OnDateSetListener {
    private final TextView dateText;

    public DateSetListener10(DisputeFragment fragment, TextView dateText) {
        this.dateText = dateText;
    }

    @Override
    public void onDateSet(DatePicker date, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. Day and month below 10 get a leading zero, so
        // dayOfMonth 5 with monthOfYear 2 gives "05" and "03", joined with "/" and the year.
        String dayText = AppUtils.concatInt("", dayOfMonth);
        String monthText = AppUtils.concatInt("", monthOfYear + 1);
        if ((monthOfYear + 1) < 10)
            monthText = AppUtils.concatInt("0", monthOfYear + 1);
        if (dayOfMonth < 10)
            dayText = AppUtils.concatInt("0", dayOfMonth);
        dateText.setText(AppUtils.concatFourAndInt(dayText, "/", monthText, "/", year));
    }
}
