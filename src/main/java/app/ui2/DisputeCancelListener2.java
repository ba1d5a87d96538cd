/*
 * Closes the owning fragment's bottom sheet on click, without changing the stored date range or
 * reloading anything.
 */
package app.ui2;

import android.view.View;

public class DisputeCancelListener2 implements View.OnClickListener {
    public final MicroAtmCashWithdrawalHistoryFragment owner;

    public DisputeCancelListener2(MicroAtmCashWithdrawalHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.sheetDialog.dismiss();
    }
}
