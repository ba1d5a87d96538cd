package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class EmiBillPayHistoryDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TextView dateLabel;

    public EmiBillPayHistoryDateSetListener(DateRangeFragment fragment, TextView fromDateText) {
        dateLabel = fromDateText;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // Months from the picker start at 0
        monthOfYear=monthOfYear+1;
        String day = AppUtils.concatInt("", dayOfMonth);
        String month = AppUtils.concatInt("", monthOfYear);
        // Month is padded with a leading zero if it is less than 10
        if (monthOfYear < 10)
            month = AppUtils.concatInt("0", monthOfYear);
        // Day is padded with a leading zero if it is less than 10
        if (dayOfMonth < 10)
            day = AppUtils.concatInt("0", dayOfMonth);

        String date = AppUtils.concatFourAndInt(day,"/", month,"/", year);

        dateLabel.setText(date);
    }
}
