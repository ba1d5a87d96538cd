/*
 * Click handler that closes the wallet adapter's dialog, reading presenter.dialog at click time.
 */
package app.ui;

import android.view.View;

public class WalletDetailCloseListener implements View.OnClickListener {
    public final WalletAdapter presenter;

    public WalletDetailCloseListener(WalletAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.dialog.dismiss();
    }
}
