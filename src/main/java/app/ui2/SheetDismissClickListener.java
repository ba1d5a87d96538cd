/*
 * Dismisses the bottomSheetDialog of the DisputeHistoryFragment passed at construction whenever
 * the attached view is clicked.
 */
package app.ui2;

import android.view.View;

public class SheetDismissClickListener implements View.OnClickListener {
    public final DisputeHistoryFragment owner;

    public SheetDismissClickListener(DisputeHistoryFragment disputeHistoryFragment) {
        this.owner = disputeHistoryFragment;
    }

    @Override
    public void onClick(View view) {
        owner.bottomSheetDialog.dismiss();
    }
}
