package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.UiHelpers;

public class DateSetListener6 implements DatePickerDialog.OnDateSetListener {
    public final TextView dateView;

    public DateSetListener6(UtiHistoryFragment f, TextView dv) {
        dateView = dv;
    }

    @Override
    public void onDateSet(DatePicker dp, int i, int i2, int i3) {
        String month = UiHelpers.concatStringAndInt("", i2 + 1);
        String day = UiHelpers.concatStringAndInt("", i3);
        if ((i2 + 1) < 10) {
            month = UiHelpers.concatStringAndInt("0", i2 + 1);
        }
        if (i3 < 10) {
            day = UiHelpers.concatStringAndInt("0", i3);
        }
        dateView.setText(UiHelpers.concatFiveParts(day, "/", month, "/", i));
    }
}
