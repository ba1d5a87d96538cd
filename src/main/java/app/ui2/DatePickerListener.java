package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.UiHelpers;

public class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    public final TextView dateView;


    public DatePickerListener(ChallanCallback callback, TextView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        month = month + 1;
        String formattedMonth = "" + month;
        String formattedDay = "" + dayOfMonth;
        if (month < 10) {
            formattedMonth = UiHelpers.concatStringAndInt("0", month);
        }
        if (dayOfMonth < 10) {
            formattedDay = UiHelpers.concatStringAndInt("0", dayOfMonth);
        }
        dateView.setText(UiHelpers.concatFiveParts(formattedDay, "/", formattedMonth, "/", year));
    }
}
