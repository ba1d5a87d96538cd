package app.ui2;

import android.view.View;

/**
 * Only closes the owner's dialog and keeps no state of its own.
 */
public class LicDisputeCancelListener implements View.OnClickListener {
    public final DisputeFragment owner;

    public LicDisputeCancelListener(DisputeFragment disputeFragment) {
        this.owner = disputeFragment;
    }

    @Override
    public void onClick(View view) {
        owner.sheetDialog.dismiss();
    }
}
