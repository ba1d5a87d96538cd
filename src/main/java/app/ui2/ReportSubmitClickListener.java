/*
 * On click, copies the two date texts of a DatePickerHost into fromDate and toDate and sets
 * fetchMode to first before calling loadHistory, so the load uses the new range, then closes the
 * bottom sheet.
 */
package app.ui2;

import android.view.View;

public class ReportSubmitClickListener implements View.OnClickListener {
    public final DatePickerHost fragment;
    public ReportSubmitClickListener(DatePickerHost fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) {
        fragment.fetchMode = "first";
        fragment.fromDate = fragment.fromDateText.getText().toString();
        fragment.toDate = fragment.toDateText.getText().toString();
        fragment.loadHistory();
        fragment.bottomSheetDialog.dismiss();
    }
}
