/*
 * On click, passes the subscription adapter's receipt container, selected transaction ID and
 * activity to AppUtils.shareViewAsImage, reading them at click time.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

public class SecondShareReceiptListener implements View.OnClickListener {

    public final SubscriptionHistoryAdapter owner;

    public SecondShareReceiptListener(SubscriptionHistoryAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        AppUtils.shareViewAsImage(owner.receiptContainer,owner.selectedTransactionId, owner.activity);
    }
}
