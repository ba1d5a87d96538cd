/*
 * Dismisses the host fragment's secondDialog on click.
 */
package app.ui2;

import android.view.View;

public class DismissDialogClickListener7 implements View.OnClickListener {

    public final CashDepositHistoryFragment host;

    public DismissDialogClickListener7(CashDepositHistoryFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // secondDialog must already be set on the host, or the click throws.
        host.secondDialog.dismiss();
    }
}
