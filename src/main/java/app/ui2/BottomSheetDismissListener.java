/*
 * Closes the owning settings fragment's bottom sheet dialog when the view this listener is
 * attached to is clicked.
 */
package app.ui2;

import android.view.View;

public class BottomSheetDismissListener implements View.OnClickListener {
    public final SettingsFragment owner;

    public BottomSheetDismissListener(SettingsFragment settingsFragment) {

        this.owner = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        owner.bottomSheetDialog.dismiss();
    }
}
