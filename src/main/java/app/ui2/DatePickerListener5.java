package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class DatePickerListener5 implements DatePickerDialog.OnDateSetListener {
    public final TextView dateTextView;

    public DatePickerListener5(ConfirmDialogFragment fragment, TextView fromDateText) {
        this.dateTextView = fromDateText;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        String day = "", month = "";
        day = AppUtils.concatInt(day, i2);
        month = AppUtils.concatInt(month, (i1 + 1));

        if ((i1 + 1) < 10)
            month = AppUtils.concatInt("0", (i1 + 1));

        if (i2 < 10)
            day = AppUtils.concatInt("0", i2);

        int year = i;

        dateTextView.setText(AppUtils.concatFourAndInt(day, "/", month, "/", year));
    }
}
