package app.ui2;

import android.view.View;

/**
 * Passes the three ints fixed at construction to LoginFragment.applyRange. owner.rangeTarget is
 * read at click time, not at construction.
 */
public class RangeClickListener implements View.OnClickListener {
    public final LoginFragment owner;
    public final int firstArg;
    public final int secondArg;
    public final int thirdArg;

    public RangeClickListener(LoginFragment owner, int firstArg, int secondArg, int thirdArg) {
        this.owner = owner;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public void onClick(View v) {
        LoginFragment.applyRange(owner, owner.rangeTarget, firstArg, secondArg, thirdArg);
    }
}
