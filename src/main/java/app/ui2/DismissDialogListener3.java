/*
 * Dismisses the fragment's bottomSheetDialog on click, so that dialog must already exist whenever
 * the attached view is clicked.
 */
package app.ui2;

import android.view.View;

public class DismissDialogListener3 implements View.OnClickListener {
    public final ConfirmDialogFragment dialogFragment;

    public DismissDialogListener3(ConfirmDialogFragment confirmDialogFragment) {
        this.dialogFragment = confirmDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialogFragment.bottomSheetDialog.dismiss();
    }
}
