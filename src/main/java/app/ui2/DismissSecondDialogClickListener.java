/*
 * Click handler that closes the bottom sheet dialog held by the owning report fragment. The owner
 * must have created that dialog before any click arrives.
 */
package app.ui2;

import android.view.View;

public class DismissSecondDialogClickListener implements View.OnClickListener {

    public final PosMachineReportFragment owner;

    public DismissSecondDialogClickListener(PosMachineReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.bottomSheetDialog.dismiss();
    }
}
