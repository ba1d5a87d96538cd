/*
 * Closes the filterSheet2 dialog held by the given HistoryFragment when the view it is attached to
 * is clicked.
 */
package app.ui2;

import android.view.View;

public class CancelDisputeListener4 implements View.OnClickListener {
    public final HistoryFragment dialogHolder;

    public CancelDisputeListener4(HistoryFragment holder) {
        dialogHolder = holder;
    }

    @Override
    public void onClick(View v) {
        dialogHolder.filterSheet2.dismiss();
    }
}
