package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class BalanceEnquiryHistoryDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TextView dateView;

    public BalanceEnquiryHistoryDateSetListener(BalanceEnquiryFragment dateRangeFragment, TextView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months start at 0, so March arrives as 2 and is shifted to 3.
        month++;
        String monthText = AppUtils.concatInt("", month);
        String dayText = AppUtils.concatInt("", dayOfMonth);

        // Both parts are padded to two digits for a yyyy-MM-dd text. Month 3 and day 5 give
        // "-03-05".
        if (month < 10)
            monthText = AppUtils.concatInt("0", month);

        if (dayOfMonth < 10)
            dayText = AppUtils.concatInt("0", dayOfMonth);

        dateView.setText(year + "-" + monthText + "-" + dayText);
    }
}
