/*
 * Date-set callback that puts the picked date into one TextView, padding day and month to two
 * digits and passing day, slash, month, slash, year in that order. The history fragment argument
 * is not stored.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class TextViewDateListener implements DatePickerDialog.OnDateSetListener {
    public final TextView target;

    public TextViewDateListener(AadharPayHistoryFragment aadharPayHistoryFragment, TextView textView) {
        target=textView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthIndex, int day) {
        // The picker's month index starts at zero, so adding one gives the calendar month.
        int monthOfYear = monthIndex + 1;
        String dayOfMonth = AppUtils.concatInt("", day);
        String month = AppUtils.concatInt("",monthOfYear) ;

        // For example, monthIndex 8 becomes 9 and is padded to "09", while day 12 stays "12".
        if (monthOfYear < 10) {
            month = AppUtils.concatInt("0",monthOfYear) ;
        }
        if (day < 10) {
            dayOfMonth = AppUtils.concatInt("0",day) ;
        }
        this.target
                .setText(AppUtils.concatFourAndInt(dayOfMonth, "/", month,"/",year ));
    }
}
