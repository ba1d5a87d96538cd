/*
 * Applies the filter sheet's date fields to the owner's range and sets its load mode to "first".
 * It then refetches history and dismisses the bottom sheet, in that order.
 */
package app.ui2;

import android.view.View;

public class ReportSearchClickListener implements View.OnClickListener {
    public final DisputeHost owner;

    public ReportSearchClickListener(DisputeHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadMode = "first";
        owner.fromDate = owner.fromDateText.getText().toString();
        owner.toDate = owner.toDateText.getText().toString();
        owner.fetchHistory();
        owner.bottomSheetDialog.dismiss();
    }
}
