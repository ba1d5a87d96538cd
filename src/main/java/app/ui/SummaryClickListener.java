package app.ui;

import android.view.View;

import app.util.AppUtils;

/**
 * Shares the owner's receipt layout as an image with copiedText, both read at click time.
 */
public class SummaryClickListener implements View.OnClickListener{
    public final HistoryAdapter2 owner;
    public SummaryClickListener(HistoryAdapter2 owner) {
        this.owner=owner;
    }
    @Override
    public void onClick(View v) {
        AppUtils.shareViewAsImage(owner.receiptLayout,owner.copiedText,owner.activity);
    }
}
