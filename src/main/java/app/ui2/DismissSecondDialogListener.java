/*
 * Closes the bottom sheet held by the given MicroAtmHistoryFragment when the clicked view is
 * tapped.
 */
package app.ui2;

import android.view.View;

public class DismissSecondDialogListener implements View.OnClickListener {
    public final MicroAtmHistoryFragment dialogFragment;
    public DismissSecondDialogListener(MicroAtmHistoryFragment fragment){
        this.dialogFragment=fragment;
    }
    @Override
    public void onClick(View view) {
        dialogFragment.bottomSheetDialog.dismiss();
    }
}
