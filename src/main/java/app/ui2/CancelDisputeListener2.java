/*
 * Click handler that dismisses the owning dispute-history fragment's sheet dialog, whichever bound
 * view was tapped.
 */
package app.ui2;

import android.view.View;

public class CancelDisputeListener2 implements View.OnClickListener {
    public final DisputeHistoryFragment owner;

    public CancelDisputeListener2(DisputeHistoryFragment owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        owner.sheetDialog.dismiss();
    }
}
