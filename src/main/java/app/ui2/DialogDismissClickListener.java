/*
 * Closes the fragment's bottom sheet dialog when the attached view is clicked, reading
 * bottomSheetDialog at click time.
 */
package app.ui2;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener{
    public final ReceiptSubmitFragment dialog;
    public DialogDismissClickListener(ReceiptSubmitFragment dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.bottomSheetDialog.dismiss();
    }
}
