/*
 * On click, shares a LoadingController's receipt layout as an image through
 * AppUtils.shareViewAsImage, passing the holder's selected transaction id and activity as read at
 * click time.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

public class ReceiptActionListener implements View.OnClickListener {
    public final LoadingController receiptHolder;

    public ReceiptActionListener(LoadingController receiptHolder) {
        this.receiptHolder = receiptHolder;
    }

    @Override
    public void onClick(View view) {
        LoadingController holder = this.receiptHolder;
        AppUtils.shareViewAsImage(holder.receiptLayout, holder.selectedTransactionId, holder.activity);
    }
}
