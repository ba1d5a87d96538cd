/*
 * Click handler that keeps a year, month and day fixed at construction and, on each click, asks
 * the booking fragment to show a date picker for its dateTextView starting from those values.
 */
package app.ui2;

import android.view.View;

public class IndexedClickListener3 implements View.OnClickListener {
    public final int year;
    public final int month;
    public final int day;
    public final BookingFragment owner;

    public IndexedClickListener3(BookingFragment bookingFragment, int year, int month, int day) {
        owner=bookingFragment;
        this.year=year;
        this.month=month;
        this.day=day;
    }

    @Override
    public void onClick(View view) {
        BookingFragment.showDatePicker(owner, owner.dateTextView, year, month, day);
    }
}
