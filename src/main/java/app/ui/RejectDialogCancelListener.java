/*
 * Closes the adapter's reject dialog when the attached view is clicked, and does nothing else.
 */
package app.ui;

import android.view.View;

public class RejectDialogCancelListener implements View.OnClickListener {

    public final FundRequestApprovalAdapter host;

    public RejectDialogCancelListener(FundRequestApprovalAdapter adapter) {
        host = adapter;
    }

    @Override
    public void onClick(View v) {
        host.rejectDialog.dismiss();
    }
}
