package app.ui2;

import android.view.View;

public class IndexedClickListener implements View.OnClickListener {

    public final CreditCardHistoryFragment owner;

    public final int firstValue;

    public final int secondValue;

    public final int thirdValue;

    public IndexedClickListener(CreditCardHistoryFragment creditCardHistoryFragment, int year, int month, int day) {
        owner = creditCardHistoryFragment;
        firstValue = year;
        secondValue = month;
        thirdValue = day;
    }

    @Override
    public void onClick(View view) {
        CreditCardHistoryFragment.showDatePicker(owner, owner.toDateText, firstValue, secondValue, thirdValue);
    }
}
