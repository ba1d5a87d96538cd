package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class IsoDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TextView dateField;

    public IsoDateSetListener(CashTransferHistoryFragment fragment, TextView textView) {
        this.dateField = textView;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        int month = i2 + 1;
        String str = AppUtils.concatInt("", month);
        String str2 = AppUtils.concatInt("", i3);
        if (month < 10) {
            str = AppUtils.concatInt("0", month);
        }
        if (i3 < 10) {
            str2 = AppUtils.concatInt("0", i3);
        }
        this.dateField.setText(i + "-" + str + "-" + str2);
    }
}
