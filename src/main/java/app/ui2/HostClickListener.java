package app.ui2;

import android.view.View;

/**
 * Holds one row's position, view type and action code, and forwards the click to
 * CancelFragment.performAction with the fragment's recycler.
 */
public class HostClickListener implements View.OnClickListener {

    public final CancelFragment host;
    public final int rowIndex;
    public final int viewType;
    public final int actionCode;

    public HostClickListener(CancelFragment host, int rowIndex, int viewType, int actionCode) {
        this.host = host;
        this.rowIndex = rowIndex;
        this.viewType = viewType;
        this.actionCode = actionCode;
    }

    @Override
    public void onClick(View view) {
        CancelFragment f = host;
        CancelFragment.performAction(f, host.itemRecycler, rowIndex, viewType, actionCode);
    }
}
