/*
 * Validates the narration typed for rejecting a fund request. When it is non-empty and the network
 * is available, it sends the rejection and closes the dialog. Otherwise it shows a field error or
 * an offline toast.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.renrilio.renrilio.R;

import app.util.AppUtils;

public class RejectNarrationClickListener implements View.OnClickListener {
    public final FundRequestApprovalAdapter dialogFragment;
    public final String requestId;

    public RejectNarrationClickListener(FundRequestApprovalAdapter approvalAdapter, String requestId) {
        this.dialogFragment = approvalAdapter;
        this.requestId = requestId;
    }

    @Override 
    public void onClick(View view) {
        FundRequestApprovalAdapter approvalAdapter = this.dialogFragment;
        // The trimmed narration is stored in selectedRequestId and later passed as the narration
        // argument. An entry made only of spaces counts as empty.
        approvalAdapter.selectedRequestId = app.ui.helpers.AppUtils.trimmedInputText(approvalAdapter.narrationEdit);
        if (this.dialogFragment.selectedRequestId.equalsIgnoreCase("")) {
            this.dialogFragment.narrationLayout.setError("Please Enter Narration");
            this.dialogFragment.narrationEdit.requestFocus();
            return;
        }
        // This clears any earlier error once the input is valid, before the network check runs.
        this.dialogFragment.narrationLayout.setErrorEnabled(false);
        if (AppUtils.isNetworkAvailable(this.dialogFragment.activity)) {
            FundRequestApprovalAdapter adapter = this.dialogFragment;
            adapter.sendFundRequest(this.requestId, adapter.selectedRequestId, "Reject");
            // The dialog is dismissed right after the send call, without waiting for any reply.
            this.dialogFragment.rejectDialog.dismiss();
            return;
        }
        Context context = this.dialogFragment.context;
        app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), 0);
    }
}
