package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

/**
 * Writes the picked date into the given view as year-MM-DD. The fragment argument is not kept.
 */
public class CashDepositHistoryDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TextView dateView;

    public CashDepositHistoryDateSetListener(CashDepositHistoryFragment fragment, TextView textView) {
        this.dateView = textView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are 0-based, so month 2 means March.
        monthOfYear = monthOfYear + 1;

        String fmon = "" + monthOfYear;
        String fday = "" + dayOfMonth;
        // Month and day are zero-padded to two digits. Year Y, month index 2 and day 7 give
        // "Y-03-07".
        if (monthOfYear < 10) {
            fmon = "0" + monthOfYear;
        }
        if (dayOfMonth < 10) {
            fday = "0" + dayOfMonth;

        }
        dateView.setText(new StringBuilder(year + "")
                .append("-").append(fmon).append("-").append(fday).toString());
    }
}
