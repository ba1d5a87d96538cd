package app.ui;

import android.view.View;

import app.util.AppUtils;

/**
 * Shares the target's receipt layout as an image, labelled with its receipt RRN.
 */
public class MoneyTransferShareListener implements View.OnClickListener{
    public final MoneyTransferAdapter target;

    public MoneyTransferShareListener(MoneyTransferAdapter target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // The target's fields are read at click time, so later changes to them are picked up.
        AppUtils.shareViewAsImage(target.receiptLayout, target.receiptRrn, target.hostActivity);
    }
}
