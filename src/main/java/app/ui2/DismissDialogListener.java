/*
 * Closes the owning history fragment's date bottom sheet whenever the view this listener is
 * attached to is clicked.
 */
package app.ui2;

import android.view.View;

public class DismissDialogListener implements View.OnClickListener {

    public final UtiHistoryFragment owner;

    public DismissDialogListener(UtiHistoryFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.dateBottomSheetDialog.dismiss();
    }
}
