/*
 * Closes the filter dialog held by the MicroAtmCashWithdrawalHistoryFragment it was built with
 * when the clicked view is tapped.
 */
package app.ui2;

import android.view.View;

public class DismissClickListener22 implements View.OnClickListener {
    private final MicroAtmCashWithdrawalHistoryFragment filterFragment;

    public DismissClickListener22(MicroAtmCashWithdrawalHistoryFragment filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    public void onClick(View view) {
        filterFragment.filterDialog.dismiss();
    }
}
