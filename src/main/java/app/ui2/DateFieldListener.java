/*
 * Date-set callback that writes the picked date into a text field as a zero-padded year-month-day
 * string.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.google.android.material.textfield.TextInputEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFieldListener implements DatePickerDialog.OnDateSetListener {
    public final TextInputEditText dateField;

    public DateFieldListener(RaiseIssueUpdateFragment host, TextInputEditText dateField) {
        this.dateField = dateField;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        try {
            // The picker's month is zero-based, hence the +1. The built string is unpadded, so
            // month 2 with day 5 gives "-3-5", and the parse-and-format round trip below pads it
            // to "-03-05".
            String date = year + "-" + (month + 1) + "-" + dayOfMonth;
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            Date parsed = format.parse(date);
            String formatted = format.format(parsed);
            dateField.setText(formatted);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
