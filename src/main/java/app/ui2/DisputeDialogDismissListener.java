/*
 * Click handler that dismisses the host dispute fragment's sheetDialog, which must already be
 * created when clicked.
 */
package app.ui2;

import android.view.View;

public class DisputeDialogDismissListener implements View.OnClickListener {

    public final DisputeFragment host;

    public DisputeDialogDismissListener(DisputeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.sheetDialog.dismiss();
    }
}
