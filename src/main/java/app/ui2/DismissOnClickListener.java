/*
 * Closes the adapter's details dialog when the attached view is tapped; owner.detailsDialog must
 * already be set, or the click throws.
 */
package app.ui2;

import app.ui.FundRequestApprovalAdapter;

import android.view.View;

public class DismissOnClickListener implements View.OnClickListener {

    public final FundRequestApprovalAdapter owner;

    public DismissOnClickListener(FundRequestApprovalAdapter fundRequestAdapter3) {
        owner = fundRequestAdapter3;
    }

    @Override
    public void onClick(View view) {
        owner.detailsDialog.dismiss();
    }
}
