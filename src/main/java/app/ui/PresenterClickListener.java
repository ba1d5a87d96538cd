/*
 * On click, shares the cash withdrawal receipt layout as an image through
 * AppUtils.shareViewAsImage, passing the adapter's RRNn value and activity as read at click time.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

public class PresenterClickListener implements View.OnClickListener {

    public final CashWithdrawalAdapter presenter;

    public PresenterClickListener(CashWithdrawalAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        AppUtils.shareViewAsImage(presenter.layCashWithdrawalReceiptDialog, presenter.RRNn, presenter.activity);
    }
}
