/*
 * Click handler that shares the owning HousingSocietyHistoryAdapter's receiptContainer as an
 * image. It reads selectedTransactionId and activity at click time.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

public class StatementClickListener implements View.OnClickListener {
    public final HousingSocietyHistoryAdapter owner;

    public StatementClickListener(HousingSocietyHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.shareViewAsImage(owner.receiptContainer, owner.selectedTransactionId, owner.activity);
    }
}
