/*
 * Date-set callback that writes the picked date into one EditText, with day and month padded to
 * two digits and passed in day, slash, month, slash, year order. The fragment argument is not
 * kept.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import app.ui.helpers.AppUtils;

public class EditTextDateListener implements DatePickerDialog.OnDateSetListener {
    public final EditText target;

    public EditTextDateListener(DistributorFundRequestFragment fundRequestFragment2, EditText editText) {
        target=editText;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthIndex, int day) {
        // DatePicker months count from zero, so January arrives as 0 and is shifted to 1 here.
        int monthOfYear = monthIndex + 1;
        String dayOfMonth = AppUtils.concatInt("", day);
        String month = AppUtils.concatInt("",monthOfYear) ;

        // For example, day 5 with monthIndex 2 gives "05" and "03"; the year is passed unpadded.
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
