/*
 * Checks the from and to dates typed into BalanceEnquiryFragment's bottom sheet, then reloads the
 * history and closes the sheet.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

public class DateRangeSubmitListener implements View.OnClickListener {
    public final BalanceEnquiryFragment owner;

    public DateRangeSubmitListener(BalanceEnquiryFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // loadMode is reset to "first" on every tap, even when validation then fails.
        owner.loadMode="first";
        owner.fromDate=owner.fromDateText.getText().toString();
        owner.toDate=owner.toDateText.getText().toString();
        // If either date is empty, an error dialog appears and the sheet stays open; the owner's
        // context must be an Activity for this cast.
        if(owner.fromDate.equalsIgnoreCase("")){
            AppUtils.showErrorDialog((Activity) owner.context,"Select From Date");
        }else if(owner.toDate.equalsIgnoreCase("")){
            AppUtils.showErrorDialog((Activity)owner.context,"Select To Date");
        }else {
            // The reload starts before the sheet is dismissed.
            owner.loadHistory();
            owner.bottomSheetDialog.dismiss();
        }
    }
}
