package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

public class InsuranceHistoryDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TextView dateDisplay;
    public InsuranceHistoryDateSetListener( ReceiptSubmitFragment fragment, TextView dateDisplay){
        this.dateDisplay=dateDisplay;
    }

    @Override
    public void onDateSet(DatePicker view, int year,
                          int monthOfYear, int dayOfMonth) {
        // Show the user's chosen date as dd/MM/yyyy
        String month="";
        String day="";
        month += (monthOfYear +1);
        day+=dayOfMonth;
        monthOfYear=monthOfYear + 1;
        if(monthOfYear<10)
            month="0"+monthOfYear;
        if(dayOfMonth<10)
            day="0"+dayOfMonth;
        dateDisplay.setText(day + "/" + month + "/" + year);
    }
}
