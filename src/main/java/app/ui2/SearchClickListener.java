/*
 * Applies the filter sheet's dates to a PosMachineReportFragment and reloads. The dates are copied
 * before loadReport so the new request uses them.
 */
package app.ui2;

import android.view.View;

public class SearchClickListener implements View.OnClickListener {
    private final PosMachineReportFragment fragment;

    public SearchClickListener(PosMachineReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // "first" makes the reload behave as an initial load rather than a swipe refresh.
        fragment.loadMode = "first";
        fragment.fromDate = fragment.fromDateText.getText().toString();
        fragment.toDate = fragment.toDateText.getText().toString();
        fragment.loadReport();
        fragment.bottomSheetDialog.dismiss();
    }
}
