package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class DateSetListener6 implements DatePickerDialog.OnDateSetListener {
    public final TextView dateView;

    public DateSetListener6(UtiHistoryFragment f, TextView dv) {
        dateView = dv;
    }

    @Override
    public void onDateSet(DatePicker dp, int i, int i2, int i3) {
        String month = AppUtils.concatInt("", i2 + 1);
        String day = AppUtils.concatInt("", i3);
        if ((i2 + 1) < 10) {
            month = AppUtils.concatInt("0", i2 + 1);
        }
        if (i3 < 10) {
            day = AppUtils.concatInt("0", i3);
        }
        dateView.setText(AppUtils.concatFourAndInt(day, "/", month, "/", i));
    }
}
