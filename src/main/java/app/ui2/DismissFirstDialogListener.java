/*
 * Closes the filter dialog held by the given RoomBookingFragment when the clicked view is tapped.
 */
package app.ui2;

import android.view.View;

public class DismissFirstDialogListener implements View.OnClickListener {
    public final RoomBookingFragment dialogFragment;
    public DismissFirstDialogListener(RoomBookingFragment fragment){
        this.dialogFragment=fragment;
    }
    @Override
    public void onClick(View view) {
        dialogFragment.filterDialog.dismiss();
    }
}
