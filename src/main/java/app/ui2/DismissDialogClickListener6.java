package app.ui2;

import android.view.View;

public class DismissDialogClickListener6 implements View.OnClickListener {

    public final DisputeFragment dialogOwner;

    public DismissDialogClickListener6(DisputeFragment fragment) {
        this.dialogOwner = fragment;
    }

    /**
     * Closes the confirm fragment's bottom sheet on click.
     */
    @Override
    public void onClick(View v) {
        dialogOwner.bottomSheetDialog.dismiss();
    }
}
