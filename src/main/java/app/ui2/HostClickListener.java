package app.ui2;

import android.view.View;

/**
 * Holds one row's position, view type and action code, and forwards the click to
 * ReceiptSubmitFragment.performAction with the fragment's recycler.
 */
public class HostClickListener implements View.OnClickListener {

    public final ReceiptSubmitFragment host;
    public final int rowIndex;
    public final int viewType;
    public final int actionCode;

    public HostClickListener(ReceiptSubmitFragment host, int rowIndex, int viewType, int actionCode) {
        this.host = host;
        this.rowIndex = rowIndex;
        this.viewType = viewType;
        this.actionCode = actionCode;
    }

    @Override
    public void onClick(View view) {
        ReceiptSubmitFragment.showDatePicker(host, host.toDateText, rowIndex, viewType, actionCode);
    }
}
