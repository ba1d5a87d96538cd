/*
 * Closes the fund request adapter's detail dialog on click; owner.detailDialog must be set first,
 * or the call throws.
 */
package app.ui;

import android.view.View;

public class FundRequestDetailCloseListener implements View.OnClickListener {
    public final FundRequestReportAdapter owner;

    public FundRequestDetailCloseListener(FundRequestReportAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.detailDialog.dismiss();
    }
}
