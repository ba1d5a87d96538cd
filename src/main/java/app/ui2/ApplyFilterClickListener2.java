package app.ui2;

import android.view.View;

/**
 * Mode and both dates are set before loadBatchReport so that call sees them. Dates are taken as typed,
 * without checks.
 */
public class ApplyFilterClickListener2 implements View.OnClickListener {
    public final BatchReportFragment owner;

    public ApplyFilterClickListener2(BatchReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.filterMode = "first";
        owner.fromDate = owner.txtFrom.getText().toString();
        owner.toDate = owner.txtTo.getText().toString();
        owner.loadBatchReport();
        owner.filterDialog.dismiss();
    }
}
