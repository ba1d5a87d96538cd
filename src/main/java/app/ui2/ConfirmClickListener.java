/*
 * Applies the date filter on AadharPayHistoryFragment: it resets loadMode to "first", copies the
 * from and to text fields into fromDate and toDate, fetches the history, then closes the filter
 * sheet.
 */
package app.ui2;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {

    public final AadharPayHistoryFragment filterFragment;

    public ConfirmClickListener(AadharPayHistoryFragment fragment) {
        filterFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        filterFragment.loadMode = "first";
        filterFragment.fromDate = filterFragment.fromDateText.getText().toString();
        filterFragment.toDate = filterFragment.toDateText.getText().toString();
        filterFragment.fetchHistory();
        filterFragment.filterSheetDialog.dismiss();
    }
}
