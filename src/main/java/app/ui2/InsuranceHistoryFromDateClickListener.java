package app.ui2;

import android.view.View;

public class InsuranceHistoryFromDateClickListener implements View.OnClickListener {
    public final int day;
    public final int year;
    public final ReceiptSubmitFragment host;
    public final int month;

    public InsuranceHistoryFromDateClickListener(ReceiptSubmitFragment host, int year, int month, int day) {
        this.host = host;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        ReceiptSubmitFragment.showDatePicker(host, host.fromDateText, year, month, day);
    }
}
