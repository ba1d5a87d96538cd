package app.ui2;

import android.view.View;

public class UtiHistoryToDateClickListener implements View.OnClickListener {
    public final UtiHistoryFragment owner;
    public final int year;
    public final int month;
    public final int day;

    public UtiHistoryToDateClickListener(UtiHistoryFragment owner, int year, int month, int day) { this.owner = owner; this.year = year; this.month = month; this.day = day; }

    @Override
    public void onClick(View view) {
        UtiHistoryFragment.showDatePicker(owner, owner.toDateText, year, month, day);
    }
}
