/*
 * Date-set callback that writes the chosen date into a single TextView as a two-digit day, a
 * two-digit month and the year, separated by slashes.
 */
package app.ui2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import app.ui.helpers.AppUtils;

/** Formats the picked date as dd/MM/yyyy into the passed-in TextView. */
public class FromDateListener implements DatePickerDialog.OnDateSetListener {
    public final TextView dateView;

    /**
     * The host fragment is accepted but never stored; only the target view is kept.
     */
    public FromDateListener(ProfileEditFragment host, TextView dateView) {
        this.dateView = dateView;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months start at 0, so month 0 becomes 1; with day 5 the padding below gives
        // 05/01 followed by the year.
        month += 1;
        String noPrefix = "";
        String fromMonth = AppUtils.concatInt(noPrefix, month);
        String fromDay = AppUtils.concatInt(noPrefix, day);
        if (month < 10) {
            fromMonth = AppUtils.concatInt("0", month);
        }
        if (day < 10) {
            fromDay = AppUtils.concatInt("0", day);
        }
        dateView.setText(AppUtils.concatFourAndInt(fromDay, "/", fromMonth, "/", year));
    }
}
