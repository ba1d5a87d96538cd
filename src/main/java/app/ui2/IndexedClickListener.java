package app.ui2;

import android.view.View;

public class IndexedClickListener implements View.OnClickListener {

    public final CreditCardHistoryFragment owner;

    public final int firstValue;

    public final int secondValue;

    public final int thirdValue;

    public IndexedClickListener(CreditCardHistoryFragment creditCardHistoryFragment, int i, int i2, int i3) {
        owner = creditCardHistoryFragment;
        firstValue = i;
        secondValue = i2;
        thirdValue = i3;
    }

    @Override
    public void onClick(View view) {
        CreditCardHistoryFragment.showDatePicker(owner, owner.toDateText, firstValue, secondValue, thirdValue);
    }
}
