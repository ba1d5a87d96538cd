package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.UiHelpers;

public class DateSetListener10 implements DatePickerDialog.OnDateSetListener {
    private final TextView dateText;

    public DateSetListener10(ConfirmFragment fragment, TextView dateText) {
        this.dateText = dateText;
    }

    @Override
    public void onDateSet(DatePicker date, int year, int monthOfYear, int dayOfMonth) {
        String d = UiHelpers.concatStringAndInt("", dayOfMonth);
        String m = UiHelpers.concatStringAndInt("", monthOfYear + 1);
        if ((monthOfYear + 1) < 10)
            m = UiHelpers.concatStringAndInt("0", monthOfYear + 1);
        if (dayOfMonth < 10)
            d = UiHelpers.concatStringAndInt("0", dayOfMonth);
        dateText.setText(UiHelpers.concatFiveParts(d, "/", m, "/", year));
    }
}
