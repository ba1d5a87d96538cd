/*
 * Apply button of a credit card history filter sheet. It sets loadState to "first", stores dates
 * read from the sheet's two date texts into the fragment, reloads history and dismisses the sheet.
 */
package app.ui2;

import android.view.View;

public class FilterApplyClickListener implements View.OnClickListener {
    public final CreditCardHistoryFragment fragment;

    public FilterApplyClickListener(CreditCardHistoryFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        fragment.loadState = "first";
        fragment.toDate = fragment.fromDateText.getText().toString();
        fragment.fromDate = fragment.toDateText.getText().toString();
        fragment.loadHistory();
        fragment.bottomSheetDialog.dismiss();
    }
}
