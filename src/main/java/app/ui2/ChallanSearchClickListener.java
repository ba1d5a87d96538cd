/*
 * On search, copies the sheet's two date fields into the owner's range and sets its load state to
 * "first". It then reloads history and closes the sheet, in that order.
 */
package app.ui2;

import android.view.View;

public class ChallanSearchClickListener implements View.OnClickListener {
    public final BbpsHistoryFragment owner;

    public ChallanSearchClickListener(BbpsHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadState = "first";
        owner.fromDate = owner.fromDateText.getText().toString();
        owner.toDate = owner.toDateText.getText().toString();
        owner.loadHistory();
        owner.sheetDialog.dismiss();
    }
}
