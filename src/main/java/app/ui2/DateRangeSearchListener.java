/*
 * Search button listener for CashTransferHistoryFragment: it sets fetchMode to first, copies both
 * date texts into the fragment's fromDate and toDate, and fetches history and closes the filter
 * dialog only when both dates are non-empty.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

public class DateRangeSearchListener implements View.OnClickListener {
    public final CashTransferHistoryFragment fragment;
    public DateRangeSearchListener(CashTransferHistoryFragment fragInstance) { fragment = fragInstance; }
    @Override public void onClick(View v) {
        fragment.fetchMode = "first";
        fragment.fromDate = fragment.fromDateText.getText().toString();
        fragment.toDate = fragment.toDateText.getText().toString();

        // An empty date shows an error dialog and keeps the filter open.
        if(fragment.fromDate.equalsIgnoreCase("")){
            AppUtils.showErrorDialog((Activity)fragment.context, "Select From Date");

        }else if(fragment.toDate.equalsIgnoreCase("")){
            AppUtils.showErrorDialog((Activity)fragment.context, "Select To Date");

        }else{
            fragment.fetchHistory();
            fragment.filterDialog.dismiss();
        }
    }
}
