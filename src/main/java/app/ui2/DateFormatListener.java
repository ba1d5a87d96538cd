/*
 * Writes the date picked in a date picker into an EditText as day-month-year, with the day and
 * month padded to two digits.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

public class DateFormatListener implements DatePickerDialog.OnDateSetListener {
   public final EditText target;
   public DateFormatListener(CreditScoreRegisterFragment creditScoreRegisterFragmentArg, EditText edt){
      target = edt;
   }

   @Override
   public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
      // DatePicker months run from 0 to 11, so one is added; month index 2 with day 5 gives the
      // text "05-03-" followed by the year.
      monthOfYear = monthOfYear + 1;
      String day = "";
      day += dayOfMonth;
      String month = "";
      month += monthOfYear;

      if(monthOfYear < 10) {
         month = "0" + monthOfYear;
      }
      if (dayOfMonth < 10) {
         day = "0" + dayOfMonth;
      }
      target.setText(day + "-" + month + "-" + year);
   }
}
