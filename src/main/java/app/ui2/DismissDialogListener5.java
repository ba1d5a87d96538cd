/*
 * Closes CashWithdrawalFragment's receipt bottom-sheet dialog when the clicked view is tapped.
 */
package app.ui2;

import android.view.View;

public class DismissDialogListener5 implements View.OnClickListener {
    public final CashWithdrawalFragment fragment;
    public DismissDialogListener5(CashWithdrawalFragment fragInstance) { fragment = fragInstance; }
    @Override public void onClick(View view) { fragment.receiptSheetDialog.dismiss(); }
}
