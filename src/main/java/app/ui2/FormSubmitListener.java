/*
 * Applies the chosen date range from a SelectionDialog: it sets filterMode to "first", copies both
 * date texts into the dialog's fields, reloads the history and then closes the bottom sheet.
 */
package app.ui2;

import android.view.View;

public class FormSubmitListener implements View.OnClickListener {
    public final SelectionDialog formFragment;

    public FormSubmitListener(SelectionDialog formFragment) {
        this.formFragment = formFragment;
    }

    @Override
    public void onClick(View v) {
        formFragment.filterMode = "first";
        formFragment.fromDate = formFragment.fromDateText.getText().toString();
        formFragment.toDate = formFragment.toDateText.getText().toString();

        formFragment.loadHistory();
        formFragment.bottomSheetDialog.dismiss();
    }
}
