package app.ui2;

import android.view.View;

/**
 * Closes the host's bottom sheet; bottomSheetDialog must be set before any click.
 */
public class ComplaintReportFilterCloseListener implements View.OnClickListener {
    public final RaiseIssueFragment dialogHost;

    public ComplaintReportFilterCloseListener(RaiseIssueFragment sheet) {
        this.dialogHost = sheet;
    }

    @Override
    public void onClick(View v) {
        dialogHost.bottomSheetDialog.dismiss();
    }
}
