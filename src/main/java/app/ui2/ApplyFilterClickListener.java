/*
 * Handles the apply action of a HistoryFilterFragment's filter sheet by copying both date fields
 * into the owner's filter strings, marking a first load, calling refreshAll and closing the sheet.
 */
package app.ui2;

import android.view.View;

public class ApplyFilterClickListener implements View.OnClickListener {


    public final HistoryFilterFragment owner;

    public ApplyFilterClickListener(HistoryFilterFragment historyFilterFragment) {
        owner = historyFilterFragment;
    }

    @Override
    public void onClick(View v) {

        owner.loadState = "first";
        owner.fromDate = owner.fromDateText.getText().toString();
        owner.toDate = owner.toDateText.getText().toString();

        // This call runs after the dates are copied, so refreshAll sees the new values.
        owner.refreshAll();

        owner.filterSheet.dismiss();
    }
}
