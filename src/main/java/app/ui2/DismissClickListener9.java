package app.ui2;

import android.view.View;

public class DismissClickListener9 implements View.OnClickListener {
    private final ConfirmDialogFragment filterFragment;

    public DismissClickListener9(ConfirmDialogFragment filterFragment) {
        this.filterFragment = filterFragment;
    }

    @Override
    public void onClick(View view) {
        filterFragment.filterSheetDialog.dismiss();
    }
}
