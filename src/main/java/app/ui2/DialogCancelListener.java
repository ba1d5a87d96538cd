/*
 * Closes the owning DateFragment's bottom sheet dialog when the clicked view is tapped.
 */
package app.ui2;

import android.view.View;

public class DialogCancelListener implements View.OnClickListener {
    public final DateFragment owner;

    public DialogCancelListener(DateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.bottomSheetDialog.dismiss();
    }
}
