/*
 * Opens a date picker for the host's to-date text using the year, month and day captured when this
 * listener was built.
 */
package app.ui2;

import android.view.View;

public class DatePickClickListener implements View.OnClickListener {

    public final DateFragment host;
    public final int year;
    public final int month;
    public final int day;

    public DatePickClickListener(DateFragment host, int year, int month, int day) {
        this.host = host;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        // The captured date only sets where the picker starts. The chosen date goes to
        // host.toDateText.
        DateFragment.showDatePicker(host, host.toDateText, year, month, day);
    }
}
