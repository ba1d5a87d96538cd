package app.ui2;

import android.view.View;

/**
 * Opens the date picker for the from-date field. The three ints are fixed at construction and
 * passed through unchanged.
 */
public class HistoryFromDateClickListener implements View.OnClickListener
{
    public final HistoryFragment activity;
    public final int firstArg;
    public final int secondArg;
    public final int thirdArg;

    public HistoryFromDateClickListener(HistoryFragment fragment, int firstArg, int secondArg, int thirdArg)
    {
        activity = fragment;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override
    public void onClick(View view)
    {
        HistoryFragment.showDatePicker(activity, activity.fromDateText, firstArg, secondArg, thirdArg);
    }
}
