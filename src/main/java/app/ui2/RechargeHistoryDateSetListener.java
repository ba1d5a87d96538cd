package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

/**
 * Writes the picked date into the given view as day/month/year; the fragment argument is not
 * stored.
 */
public class RechargeHistoryDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final TextView dateView;

    public RechargeHistoryDateSetListener(HistoryFragment historyFragment, TextView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker __, int selectedYear, int selectedMonth, int selectedDay) {
        // Month is zero-based; month and day are padded to two digits
        int monthToBeDisplayed = selectedMonth + 1;
        String monthString = AppUtils.concatInt("", monthToBeDisplayed);
        String dayString = AppUtils.concatInt("", selectedDay);

        // Example: month index 10 and day 7 become "07/11/" followed by the four-digit year.
        if (monthToBeDisplayed < 10) {
            monthString = AppUtils.concatInt("0", monthToBeDisplayed);
        }
        if (selectedDay < 10) {
            dayString = AppUtils.concatInt("0",selectedDay);
        }
        dateView.setText(AppUtils.concatFourAndInt(dayString, "/", monthString, "/", selectedYear));
    }
}
