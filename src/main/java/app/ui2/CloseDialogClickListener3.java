/*
 * Click listener that closes the owning CashTransferHistoryFragment's sheetDialog when its view is
 * tapped.
 */
package app.ui2;

import android.view.View;

public class CloseDialogClickListener3 implements View.OnClickListener {
    public final CashTransferHistoryFragment owner;

    public CloseDialogClickListener3(CashTransferHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // sheetDialog is read at click time, so it must be set before any tap.
        owner.sheetDialog.dismiss();
    }
}
