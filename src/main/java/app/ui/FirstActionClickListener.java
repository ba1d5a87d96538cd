/*
 * Click handler that shares a receipt view as an image through AppUtils, using the layout,
 * selected transaction id and activity held by the adapter.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

public class FirstActionClickListener implements View.OnClickListener {
    public final HealthInsuranceHistoryAdapter holder;

    public FirstActionClickListener(HealthInsuranceHistoryAdapter firstActionScreen) {
        this.holder = firstActionScreen;
    }

    @Override
    public void onClick(View v) {
        // Fields are read at click time, so whatever the adapter holds when tapped is shared.
        AppUtils.shareViewAsImage(
                this.holder.receiptLayout,
                this.holder.selectedTransactionId,
                this.holder.activity);
    }
}
