/*
 * Click handler that dismisses the host selection dialog's bottomSheetDialog, which must be set
 * before any click.
 */
package app.ui2;

import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {

    public final SelectionDialog host;

    public DismissDialogClickListener(SelectionDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.bottomSheetDialog.dismiss();
    }
}
