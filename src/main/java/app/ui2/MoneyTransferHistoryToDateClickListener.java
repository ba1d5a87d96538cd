package app.ui2;

import android.view.View;

public class MoneyTransferHistoryToDateClickListener implements View.OnClickListener {
    private final CreditCardFilterFragment fragment;
    private final int year, month, day;

    public MoneyTransferHistoryToDateClickListener(CreditCardFilterFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        CreditCardFilterFragment.showDatePicker(fragment, fragment.toDateText, year, month, day);
    }
}
