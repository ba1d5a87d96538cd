package app.ui2;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

public class MicroAtmHistoryFilterApplyListener implements View.OnClickListener {

    public final MicroAtmHistoryFragment fragment;

    public MicroAtmHistoryFilterApplyListener(MicroAtmHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadMode = "first";

        fragment.toDate = fragment.fromDateView.getText().toString();
        fragment.fromDate = fragment.toDateView.getText().toString();

        if (fragment.toDate.equalsIgnoreCase("")) {
            AppUtils.showErrorDialog((Activity) fragment.context, "Select From Date");
        } else if (fragment.fromDate.equalsIgnoreCase("")) {
            AppUtils.showErrorDialog((Activity) fragment.context, "Select To Date");
        } else {
            fragment.loadHistory();

            fragment.bottomSheetDialog.dismiss();
        }
    }
}
