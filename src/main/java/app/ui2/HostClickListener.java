package app.ui2;

import android.view.View;

/**
 * Holds the year, month and day, and forwards the click to
 * ReceiptSubmitFragment.performAction with the fragment's recycler.
 */
public class HostClickListener implements View.OnClickListener {

    public final ReceiptSubmitFragment host;
    public final int year;
    public final int month;
    public final int day;

    public HostClickListener(ReceiptSubmitFragment host, int year, int month, int day) {
        this.host = host;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        ReceiptSubmitFragment.showDatePicker(host, host.toDateText, year, month, day);
    }
}
