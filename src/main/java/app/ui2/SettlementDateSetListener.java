package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class SettlementDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TextView dateField;

    public SettlementDateSetListener(SettlementFragment fragment, TextView dateField) {
        this.dateField = dateField;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // DatePicker months run 0 to 11, so shift to 1 to 12 before formatting.
        monthOfYear = monthOfYear + 1;
        String taday = "";

        taday = AppUtils.concatInt(taday, monthOfYear);

        String tdaday = "";

        tdaday = AppUtils.concatInt(tdaday, dayOfMonth);

        // Single digits get a leading zero, so 5 March 2021 shows as 05/03/2021 (day/month/year).
        if (monthOfYear < 10) {
            taday = AppUtils.concatInt("0", monthOfYear);
        }
        if (dayOfMonth < 10) {
            tdaday = AppUtils.concatInt("0", dayOfMonth);
        }
        dateField.setText(
                AppUtils.concatFourAndInt(tdaday, "/", taday, "/", year)
        );
    }
}
