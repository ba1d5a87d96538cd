package app.ui2;

import android.view.View;

/**
 * Opens owner's date picker on dateTextView, passing through the three ints given at construction
 * unchanged.
 */
public class IndexedClickListener4 implements View.OnClickListener {
    private final BbpsHistoryFragment owner;
    private final int startValue;
    private final int endValue;
    private final int stepValue;

    public IndexedClickListener4(BbpsHistoryFragment owner, int startValue, int endValue, int stepValue) {
        this.owner = owner;
        this.startValue = startValue;
        this.endValue = endValue;
        this.stepValue = stepValue;
    }

    @Override
    public void onClick(View v) {
        BbpsHistoryFragment.showDatePicker(owner, owner.fromDateText, startValue, endValue, stepValue);
    }
}
