/*
 * Click handler that shares the owning adapter's receipt layout as an image, passing along the
 * selected transaction id and the adapter's activity.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

public class HathwayShareListener implements View.OnClickListener {
    public final HathwayHistoryAdapter owner;

    public HathwayShareListener(HathwayHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.shareViewAsImage(owner.receiptLayout, owner.selectedTxnId, owner.activity);
    }
}
