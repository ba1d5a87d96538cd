package app.ui2;

import android.view.View;

public class LicHistoryFilterCloseListener implements View.OnClickListener {

    public final DisputeFragment dialogOwner;

    public LicHistoryFilterCloseListener(DisputeFragment fragment) {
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
