package app.ui;

import android.view.View;

// this class implements onClickListener interface of Android SDK
// the purpose of this class is to invoke detailsDialog.dismiss() when button is clicked
public class DismissOnClickListener implements View.OnClickListener {
    public final FundRequestApprovalAdapter progressDialogHolder;

    // constructor
    public DismissOnClickListener(FundRequestApprovalAdapter adapter) {
        progressDialogHolder = adapter;
    }

    // method is invoked when the view is clicked
    @Override
    public void onClick(View view) {
        // detailsDialog is read at click time, so this closes whichever dialog the holder
        // references then.
        progressDialogHolder.detailsDialog.dismiss();
    }
}
