package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class CashWithdrawalHistoryDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final TextView dateText;

    public CashWithdrawalHistoryDateSetListener(CashWithdrawalFragment fragment, TextView dateText) {
        this.dateText = dateText;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String monthStr = "";
        String dayStr = "";
        // DatePicker months are zero-based, hence the +1.
        int month = monthOfYear + 1;
        
        int day = dayOfMonth;
        monthStr = AppUtils.concatInt(monthStr, month);
        dayStr = AppUtils.concatInt(dayStr, day);
        // Pads to two digits, giving yyyy-MM-dd. Month index 2 and day 5 give "-03-05".
        if (month < 10) {
            monthStr = AppUtils.concatInt("0", month);
        }

        if (day < 10) {
            dayStr = AppUtils.concatInt("0", day);
        }
        
        dateText.setText(year + "-" + monthStr + "-" + dayStr);
    }
}
