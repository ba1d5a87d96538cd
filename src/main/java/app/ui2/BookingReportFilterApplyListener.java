package app.ui2;

import android.app.Activity;
import android.view.View;

import app.util.AppUtils;

public class BookingReportFilterApplyListener implements View.OnClickListener {
    public final BookingFragment owner;

    public BookingReportFilterApplyListener(BookingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // All three fields are set before validation, so they hold the entered values even when a
        // date is missing.
        owner.loadType = "first";
        owner.fromDate = owner.fromDateInput.getText().toString();
        owner.toDate = owner.toDateInput.getText().toString();
        if (owner.fromDate.equalsIgnoreCase("")) {
            AppUtils.showErrorDialog((Activity) owner.context, "Select From Date");
        } else if (owner.toDate.equalsIgnoreCase("")) {
            AppUtils.showErrorDialog((Activity) owner.context, "Select To Date");
        } else {
            // The filter dialog stays open while either date is empty.
            owner.loadReport();
            owner.filterDialog.dismiss();
        }
    }
}
