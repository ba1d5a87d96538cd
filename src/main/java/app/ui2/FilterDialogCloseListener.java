package app.ui2;

import android.view.View;

// Close icon of the Hathway report's filter sheet.
public class FilterDialogCloseListener implements View.OnClickListener {
    public final CashTransferHistoryFragment fragment;

    public FilterDialogCloseListener(CashTransferHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.filterDialog.dismiss();
    }
}
