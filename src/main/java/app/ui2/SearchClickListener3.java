/*
 * Applies the filter sheet: copies both date texts into the fragment's fromDate and toDate, sets
 * filterMode to "first", calls fetchHistory and closes the sheet.
 */
package app.ui2;

import android.view.View;

public class SearchClickListener3 implements View.OnClickListener {
    public final ConfirmDialogFragment fragment;

    public SearchClickListener3(ConfirmDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ConfirmDialogFragment fragment = this.fragment;
        fragment.filterMode = "first";
        // These fields are set before fetchHistory is called, so they already hold the new range
        // by then.
        fragment.fromDate = fragment.fromDateText.getText().toString();
        ConfirmDialogFragment formFragment = this.fragment;
        formFragment.toDate = formFragment.toDateText.getText().toString();
        this.fragment.fetchHistory();
        this.fragment.filterSheetDialog.dismiss();
    }
}
