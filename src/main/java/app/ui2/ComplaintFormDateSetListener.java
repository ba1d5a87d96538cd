package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.google.android.material.textfield.TextInputEditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ComplaintFormDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TextInputEditText dateField;
    public ComplaintFormDateSetListener(DocumentFormFragment fragment, TextInputEditText dateField) {
        this.dateField = dateField;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int yr, int selectedMonth, int day) {
        try {
            String selectedDate = yr + "-" + (selectedMonth + 1) + "-" + day;
            SimpleDateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            String reformattedStr = myFormat.format(fromUser.parse(selectedDate));
            dateField.setText(reformattedStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
