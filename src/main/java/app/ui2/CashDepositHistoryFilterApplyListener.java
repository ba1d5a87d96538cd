package app.ui2;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

public class CashDepositHistoryFilterApplyListener implements View.OnClickListener {

    public final CashDepositHistoryFragment owner;

    public CashDepositHistoryFilterApplyListener(CashDepositHistoryFragment datePickerFragment) {
        this.owner = datePickerFragment;
    }

    @Override
    public void onClick(View view) {
        owner.loadMode = "first";
        owner.fromDate = owner.fromDateText.getText().toString();
        owner.toDate = owner.toDateText.getText().toString();

        if (owner.fromDate.equalsIgnoreCase("")) {
            AppUtils.showErrorDialog(((Activity) owner.context), "Select From Date");
        } else if (owner.toDate.equalsIgnoreCase("")) {
            AppUtils.showErrorDialog(((Activity) owner.context), "Select To Date");
        } else {
            owner.loadHistory();
            owner.filterDialog.dismiss();
        }
    }
}
