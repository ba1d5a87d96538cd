/*
 * Date picker callback that writes the chosen date into a text field as day/month/year, padding
 * the day and the month to two digits each.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class DmyDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TextView dateField;

    public DmyDateSetListener(CreditCardFilterFragment parentFragment, TextView textView) {
        dateField = textView;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at 0, so 1 is added first; for example monthOfYear 2 with
        // dayOfMonth 5 gives "05/03/" followed by the year.
        int month = monthOfYear + 1;

        String monthText = AppUtils.concatInt("", month);
        String dayText = AppUtils.concatInt("", dayOfMonth);

        if (month < 10) {
            monthText = AppUtils.concatInt("0", month);
        }
        if (dayOfMonth < 10) {
            dayText = AppUtils.concatInt("0", dayOfMonth);
        }

        dateField.setText(AppUtils.concatFourAndInt(dayText, "/", monthText, "/", year));
    }
}
