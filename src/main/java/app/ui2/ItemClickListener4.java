package app.ui2;

import android.view.View;

/**
 * Forwards a row click to DisputeHost.handleItemClick with the year, month and day captured
 * when the row was bound.
 */
public class ItemClickListener4 implements View.OnClickListener {
    public final DisputeHost activity;
    public final int year;
    public final int month;
    public final int day;

    public ItemClickListener4(DisputeHost activity, int year, int month, int day) {
        this.activity = activity;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        DisputeHost disputeHost = this.activity;
        DisputeHost.showDatePicker(disputeHost, disputeHost.toDateText, this.year, this.month, this.day);
    }
}
