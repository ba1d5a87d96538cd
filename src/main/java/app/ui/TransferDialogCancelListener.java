/*
 * Click listener that dismisses the given BeneficiaryAdapter's transferDialog, which must already
 * exist when a click arrives.
 */
package app.ui;

import android.view.View;

public class TransferDialogCancelListener implements View.OnClickListener {
    public final BeneficiaryAdapter owner;

    public TransferDialogCancelListener(BeneficiaryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.transferDialog.dismiss();
    }
}
