/*
 * On each click, shares the adapter's receipt layout as an image, along with its selected
 * transaction id and activity.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

public class ActionClickListener implements View.OnClickListener {

    public final HistoryAdapter adapter;

    public ActionClickListener(HistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Adapter fields are read at click time, so the current selection is used.
        AppUtils.shareViewAsImage(adapter.receiptLayout, adapter.selectedTxnId, adapter.activity);
    }
}
