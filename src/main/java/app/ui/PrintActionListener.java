/*
 * Click listener that passes its HistoryAdapter3's receiptLayout, selectedTransactionId and
 * activity to app.util.AppUtils.shareViewAsImage.
 */
package app.ui;

import android.view.View;

public class PrintActionListener implements View.OnClickListener {
    public final HistoryAdapter3 screen;

    public PrintActionListener(HistoryAdapter3 screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        app.util.AppUtils.shareViewAsImage(this.screen.receiptLayout, this.screen.selectedTransactionId, this.screen.activity);
    }
}
