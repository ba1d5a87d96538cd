/*
 * Date-set callback that writes the chosen date into one TextView as day/month/year with a
 * two-digit day and month; the fragment argument is accepted but not kept.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

public class DateFormatDialogListener implements DatePickerDialog.OnDateSetListener {

	public final TextView dateText;

	public DateFormatDialogListener(RoomBookingFragment fragment, TextView dateText) {
		this.dateText = dateText;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based, so one is added before padding: monthOfYear 0 and dayOfMonth
		// 7 give "07/01/" followed by the year.
		String monthDashPart = AppUtils.concatInt("", monthOfYear + 1);
		String dayText = AppUtils.concatInt("", dayOfMonth);
		String monthDashText;
		String dayDashText1;
		if (monthOfYear + 1 < 10) {
			monthDashText = AppUtils.concatInt("0", monthOfYear + 1);
		} else {
			monthDashText = monthDashPart;
		}

		if (dayOfMonth < 10) {
			dayDashText1 = AppUtils.concatInt("0", dayOfMonth);
		} else {
			dayDashText1 = dayText;
		}


		dateText.setText(AppUtils.concatFourAndInt(dayDashText1, "/", monthDashText, "/", year));
	}

}
