package app.ui2;

import android.view.View;

/**
 * Closes the mini statement fragment's sheet dialog and changes nothing else.
 */
public class MiniStatementFilterCloseListener implements View.OnClickListener {

    public final MiniStatementFragment dialogHost;

    public MiniStatementFilterCloseListener(MiniStatementFragment dialogHost) {
        this.dialogHost = dialogHost;
    }

    @Override
    public void onClick(View v) {
        dialogHost.sheetDialog.dismiss();
    }
}
