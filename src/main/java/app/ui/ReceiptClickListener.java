/*
 * Shares the owner DthRechargeAdapter's lay_dth_receipt_dialog view as an image, together with
 * owner.TI, through the owner's activity. All three are read from the owner at click time.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

public class ReceiptClickListener implements View.OnClickListener{

    public final DthRechargeAdapter owner;
    public ReceiptClickListener(DthRechargeAdapter owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.shareViewAsImage(owner.lay_dth_receipt_dialog,owner.TI,owner.activity);
    }
}
