/*
 * Date-set callback that formats the picked date as year-month-day, zero-padding the month and
 * day, and writes it into the text view given at construction. Only that view is kept.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

public class DatePickerSetListener implements DatePickerDialog.OnDateSetListener {

    public final TextView dateView;
    public DatePickerSetListener(MicroAtmCashWithdrawalHistoryFragment outer, TextView dateView) {
        this.dateView = dateView;
    }

            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker reports months from zero, so index 0 becomes 1 before formatting.
                month++;
                String months = app.ui.helpers.AppUtils.concatInt("", month);
                String days = app.ui.helpers.AppUtils.concatInt("", day);

                // Values below 10 get a leading zero, so month 1 gives "01" and day 7 gives "07",
                // while 12 stays "12".
                if (month < 10) {
                    months = app.ui.helpers.AppUtils.concatInt("0", month);
                }
                if (day < 10) {
                    days = app.ui.helpers.AppUtils.concatInt("0", day);
                }
                final StringBuilder dateString = new StringBuilder();
                dateString.append(year).append("-");
                dateString.append(months).append("-");
                dateString.append(days);

                // Display Selected date in textbox
                DatePickerSetListener.this.dateView.setText(dateString.toString());



            }
        }
