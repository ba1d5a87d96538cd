package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import outline.Outlines;

public class DatePickerListener4 implements DatePickerDialog.OnDateSetListener {
    public final TextView dateLabel;

    public DatePickerListener4(DateRangeFragment fragment, TextView fromDateText) {
        dateLabel = fromDateText;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // Months from the picker start at 0
        monthOfYear=monthOfYear+1;
        String day = Outlines.concatStringAndInt("", dayOfMonth);
        String month = Outlines.concatStringAndInt("", monthOfYear);
        // Month is padded with a leading zero if it is less than 10
        if (monthOfYear < 10)
            month = Outlines.concatStringAndInt("0", monthOfYear);
        // Day is padded with a leading zero if it is less than 10
        if (dayOfMonth < 10)
            day = Outlines.concatStringAndInt("0", dayOfMonth);

        String date = Outlines.concatFiveParts(day,"/", month,"/", year);

        dateLabel.setText(date);
    }
}
