package app.ui2;

import android.view.View;

public class LifeInsuranceHistoryFilterCloseListener implements View.OnClickListener {
    private final ConfirmDialogFragment filterFragment;

    public LifeInsuranceHistoryFilterCloseListener(ConfirmDialogFragment filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    public void onClick(View view) {
        filterFragment.filterSheetDialog.dismiss();
    }
}
