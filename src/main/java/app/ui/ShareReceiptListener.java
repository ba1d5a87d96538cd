/*
 * On click, passes the life insurance adapter's receipt header layout, selected transaction ID and
 * activity to AppUtils.shareViewAsImage, read at click time.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

public class ShareReceiptListener implements View.OnClickListener {

    public final LifeInsuranceHistoryAdapter owner;

    public ShareReceiptListener(LifeInsuranceHistoryAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onClick(View v) {
        AppUtils.shareViewAsImage(owner.receiptHeaderLayout,owner.selectedTransactionId, owner.activity);
    }
}
