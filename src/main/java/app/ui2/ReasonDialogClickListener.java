/*
 * On click, sets DisputeHistoryFragment's load mode to "first" and copies the from and to dates
 * out of their text fields. It then reloads the history and closes the bottom sheet, with the
 * fields set before loadHistory reads them.
 */
package app.ui2;

import android.view.View;

public class ReasonDialogClickListener implements View.OnClickListener {
    public final DisputeHistoryFragment fragment;

    public ReasonDialogClickListener(DisputeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadMode = "first";
        fragment.fromDate = fragment.fromDateText.getText().toString();
        fragment.toDate = fragment.toDateText.getText().toString();
        fragment.loadHistory();
        fragment.bottomSheetDialog.dismiss();
    }
}
