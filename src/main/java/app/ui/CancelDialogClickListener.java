/*
 * Closes the owning SettlementAdapter's amountDialog on click, reading that dialog from the owner
 * each time.
 */
package app.ui;

import android.view.View;

public class CancelDialogClickListener implements View.OnClickListener{

    public final SettlementAdapter owner;
    public CancelDialogClickListener(SettlementAdapter owner)
    {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        owner.amountDialog.dismiss(); }
}
