package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class DlDobDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final TextView dateText;

    public DlDobDateSetListener(DlDownloadFormFragment dlDownloadFragment, TextView dateText) {
        this.dateText = dateText;

    }

    // called when a date is picked; writes it as dd-MM-yyyy
    @Override
    public void onDateSet(DatePicker view, int selectedYear,
                          int selectedMonth, int selectedDay) {

        selectedMonth = selectedMonth + 1;

        String month = AppUtils.concatInt("", selectedMonth);

        String day = AppUtils.concatInt("", selectedDay);

        if (selectedMonth < 10)
            month = AppUtils.concatInt("0", selectedMonth);

        if (selectedDay < 10)
            day = AppUtils.concatInt("0", selectedDay);

        String dob = AppUtils.concatFourAndInt(day, "-", month, "-", selectedYear);

        dateText.setText(dob);

    }
}
