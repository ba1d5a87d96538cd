package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

public class FundRequestHistoryDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final TextView dateDisplay;

    public FundRequestHistoryDateSetListener(final DateFragment fragment, final TextView textView) {
        this.dateDisplay = textView;
    }

    @Override
    public void onDateSet(final DatePicker view, final int year, final int monthVar, final int dayVar) {
        // DatePicker months are zero-based, hence the +1. Day and month are padded to two digits:
        // year y, month 0, day 5 gives 05/01/y.
        int monthInt = monthVar + 1;
        String month = "" + monthInt,
                day = "" + dayVar;
        if (monthInt < 10)
            month = "0" + monthInt;
        if (dayVar < 10)
            day = "0" + dayVar;
        final String date = day + "/" + month + "/" + year;
        this.dateDisplay.setText(date);
    }
}
