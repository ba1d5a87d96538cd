/*
 * Applies the filter sheet's dates to an EducationFeesReportFragment and reloads. The dates are
 * copied before fetchHistory so the new request uses them.
 */
package app.ui2;

import android.view.View;

public class HistoryFilterClickListener implements View.OnClickListener {
    private final EducationFeesReportFragment fragment;

    public HistoryFilterClickListener(EducationFeesReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // "first" makes the reload behave as an initial load rather than a swipe refresh.
        fragment.loadMode = "first";
        fragment.fromDate = fragment.fromDateText.getText().toString();
        fragment.toDate = fragment.toDateText.getText().toString();
        fragment.fetchHistory();
        fragment.bottomSheetDialog.dismiss();
    }
}
