package app.ui2;

import android.view.View;

/**
 * Passes the three ints fixed at construction to BbpsHistoryFragment.showDatePicker. owner.fromDateText is
 * read at click time, not at construction.
 */
public class RangeClickListener implements View.OnClickListener {
    public final BbpsHistoryFragment owner;
    public final int firstArg;
    public final int secondArg;
    public final int thirdArg;

    public RangeClickListener(BbpsHistoryFragment owner, int firstArg, int secondArg, int thirdArg) {
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public void onClick(View v) {
        BbpsHistoryFragment.showDatePicker(owner, owner.fromDateText, firstArg, secondArg, thirdArg);
    }
}
