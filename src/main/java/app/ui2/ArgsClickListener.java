package app.ui2;

import android.view.View;

public class ArgsClickListener implements View.OnClickListener {
    public final CreditCardHistoryFragment owner;
    public final int firstArg;
    public final int secondArg;
    public final int thirdArg;

    public ArgsClickListener(CreditCardHistoryFragment owner, int firstArg, int secondArg, int thirdArg) {
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public void onClick(View view) {
        CreditCardHistoryFragment.showDatePicker(owner, owner.fromDateText, firstArg, secondArg, thirdArg);
    }
}
