package app.ui2;

import android.view.View;

/**
 * Closes the host's bottom sheet; bottomSheetDialog must be set before any click.
 */
public class DismissDialogClickListener2 implements View.OnClickListener {
    public final RaiseIssueFragment dialogHost;

    public DismissDialogClickListener2(RaiseIssueFragment sheet) {
        this.dialogHost = sheet;
    }

    @Override
    public void onClick(View v) {
        dialogHost.bottomSheetDialog.dismiss();
    }
}
