/*
 * Click handler that applies the dates typed into the host's from and to fields, resets the fetch
 * mode to "first", reloads history and closes the bottom sheet.
 */
package app.ui2;

import android.view.View;

public class SaveAndDismissClickListener implements View.OnClickListener {

    public final ReceiptSubmitFragment host;

    public SaveAndDismissClickListener(ReceiptSubmitFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.fetchMode = "first";
        host.fromDate = host.fromDateText.getText().toString();
        host.toDate = host.toDateText.getText().toString();
        host.fetchHistory();
        host.bottomSheetDialog.dismiss();
    }
}
