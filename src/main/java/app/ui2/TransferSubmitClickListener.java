/*
 * Applies the date sheet's values and reloads history. It sets loadMode to "first", copies the two
 * date fields' text into the form, calls loadHistory, then closes the sheet.
 */
package app.ui2;

import android.view.View;

public class TransferSubmitClickListener implements View.OnClickListener{

    public final UtiHistoryFragment form;

    public TransferSubmitClickListener(UtiHistoryFragment form){
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.loadMode = "first";
        form.toDate = form.fromDateText.getText().toString();
        form.fromDate = form.toDateText.getText().toString();
        // Runs after the mode and dates are set, so the reload sees the new values.
        form.loadHistory();
        form.dateBottomSheetDialog.dismiss();
    }
}
