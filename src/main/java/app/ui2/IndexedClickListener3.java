package app.ui2;

import android.view.View;

/**
 * Opens the booking date picker for dateTextView, passing the three ints captured at construction
 * unchanged.
 */
public class IndexedClickListener3 implements View.OnClickListener {
    public final int firstValue;
    public final int secondValue;
    public final int thirdValue;
    public final BookingFragment owner;

    public IndexedClickListener3(BookingFragment bookingFragment, int first, int second, int third) {
        owner=bookingFragment;
        firstValue=first;
        secondValue=second;
        thirdValue=third;
    }

    @Override
    public void onClick(View view) {
        BookingFragment.showDatePicker(owner, owner.dateTextView, firstValue, secondValue, thirdValue);
    }
}
