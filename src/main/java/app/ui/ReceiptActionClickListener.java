package app.ui;

import android.view.View;

import app.util.AppUtils;

/**
 * Shares the controller's receipt layout as an image, labelled with the selected transaction id.
 */
public class ReceiptActionClickListener implements View.OnClickListener{
    public final PageController target;

    public ReceiptActionClickListener(PageController target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        AppUtils.shareViewAsImage(target.receiptLayout, target.selectedTransactionId, target.activity);
    }
}
