package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

public class AepsSettlementHistoryDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final TextView dateView;

    public AepsSettlementHistoryDateSetListener(SelectionDialog selectionDialog, TextView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        String dayStr = "";
        dayStr = dayStr + (monthOfYear + 1);
        String dateStr = "";
        dateStr = dateStr + dayOfMonth;
        // zero-pad month and day to two digits
        if ((monthOfYear + 1) < 10) {
            dayStr = "0" + (monthOfYear + 1);
        }
        if (dayOfMonth < 10) {
            dateStr = "0" + dayOfMonth;
        }
        dateView.setText(dateStr + "/" + dayStr + "/" + year);
    }
}
