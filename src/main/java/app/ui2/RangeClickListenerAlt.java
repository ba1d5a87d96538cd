package app.ui2;

import android.view.View;

/**
 * Passes the three ints fixed at construction to DisputeHost.applyRange. owner.rangeTarget is
 * read at click time, not at construction.
 */
public class RangeClickListenerAlt implements View.OnClickListener {
    public final DisputeHost owner;
    public final int firstArg;
    public final int secondArg;
    public final int thirdArg;

    public RangeClickListenerAlt(DisputeHost owner, int firstArg, int secondArg, int thirdArg) {
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public void onClick(View v) {
        DisputeHost.showDatePicker(owner, owner.fromDateText, firstArg, secondArg, thirdArg);
    }
}
