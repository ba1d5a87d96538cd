/*
 * Writes the date picked in a DatePickerDialog into a TextView as day-month-year joined by
 * hyphens, with the day and month padded to two digits.
 */
package app.aeps.handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.renrilio.renrilio.activity.Nsdl_Bank_Csp_Registration_Activity;

import app.ui.helpers.AppUtils;

public class DatePickerListener implements DatePickerDialog.OnDateSetListener {

    public final TextView dateView;

    public DatePickerListener(Nsdl_Bank_Csp_Registration_Activity activity, TextView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

        // DatePickerDialog months are zero-based, so the value is shifted into 1 to 12.
        int actualMonth = month + 1;
        String strActualMonth = AppUtils.concatInt("", actualMonth);
        String strDay = AppUtils.concatInt("", day);
        // Values below 10 go through concatInt with a "0" prefix. For example, day 5 takes the
        // padded branch, while day 12 uses strDay unchanged.
        String formattedMonth = actualMonth<10 ? AppUtils.concatInt("0", actualMonth) : strActualMonth;
        String formattedDay = day<10 ? AppUtils.concatInt("0",day) : strDay;

        String populatedDate = AppUtils.concatFourAndInt(formattedDay, "-", formattedMonth, "-", year);
        dateView.setText(populatedDate);
    }
}
