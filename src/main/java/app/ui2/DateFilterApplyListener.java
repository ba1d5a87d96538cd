/*
 * Apply button of a date filter sheet. It marks the next load as a first load, copies the two
 * displayed dates into the fragment before calling loadHistory so the request uses them, then
 * closes the sheet.
 */
package app.ui2;

import android.view.View;

public class DateFilterApplyListener implements View.OnClickListener {
    public final AadhaarUploadFragment fragment;

    public DateFilterApplyListener(AadhaarUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadMode = "first";
        fragment.fromDate = fragment.fromDateText.getText().toString();
        fragment.toDate = fragment.toDateText.getText().toString();
        fragment.loadHistory();
        fragment.filterSheetDialog.dismiss();
    }
}
