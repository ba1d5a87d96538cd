/*
 * Dismisses the fund request adapter's details dialog on click, and leaves the dialog reference
 * itself unchanged.
 */
package app.ui;

import android.view.View;

public class CancelDialogListener implements View.OnClickListener {

    public final FundRequestAdapter owner;

    public CancelDialogListener(FundRequestAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        owner.detailsDialog.dismiss();
    }
}
