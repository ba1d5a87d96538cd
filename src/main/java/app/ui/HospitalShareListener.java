/*
 * On click, passes the adapter's receipt layout, transaction id and activity to
 * AppUtils.shareViewAsImage; all three are read at click time, not when the listener is built.
 */
package app.ui;

import android.view.View;

import app.util.AppUtils;

public class HospitalShareListener implements View.OnClickListener {

    public final HospitalHistoryAdapter presenter;

    public HospitalShareListener(HospitalHistoryAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        AppUtils.shareViewAsImage(presenter.receiptLayout, presenter.transactionId, presenter.activity);

    }
}
