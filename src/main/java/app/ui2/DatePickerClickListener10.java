package app.ui2;

import android.view.View;

public class DatePickerClickListener10 implements View.OnClickListener {
    public final CheckoutFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public DatePickerClickListener10(CheckoutFragment owner, int year, int month, int day) {
        this.owner = owner;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        CheckoutFragment owner = this.owner;
        CheckoutFragment.showDatePicker(owner, owner.fromDateText, year, month, day);
    }
}
