/*
 * Click listener that shares the target adapter's receipt layout as an image, labelled with its
 * selected transaction id, using the adapter's activity.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

public class ReceiptActionClickListener implements View.OnClickListener{
    public final HistoryAdapter4 target;

    public ReceiptActionClickListener(HistoryAdapter4 target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        AppUtils.shareViewAsImage(target.receiptLayout, target.selectedTxnId, target.activity);
    }
}
