package app.ui2;

import android.view.View;

/**
 * Closes owner.filterSheetDialog, which must be set before this click.
 */
public class DismissDialogClickListener3 implements View.OnClickListener {
    public final AadharPayHistoryFragment owner;

    public DismissDialogClickListener3(AadharPayHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.filterSheetDialog.dismiss();
    }
}
