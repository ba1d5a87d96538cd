/*
 * Click handler that shares a receipt view as an image through AppUtils, using the layout,
 * transaction id and activity held by the adapter.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

public class SecondActionClickListener implements View.OnClickListener {
    public final MunicipalTaxHistoryAdapter holder;

    public SecondActionClickListener(MunicipalTaxHistoryAdapter secondActionScreen) {
        this.holder = secondActionScreen;
    }

    @Override
    public void onClick(View v) {
        // Fields are read at click time, so whatever the adapter holds when tapped is shared.
        AppUtils.shareViewAsImage(
                this.holder.receiptLayout,
                this.holder.transactionId,
                this.holder.activity);
    }
}
