/*
 * Click handler that closes the host fragment's secondBottomSheetDialog, which must already exist
 * when the click arrives.
 */
package app.ui2;

import android.view.View;

public class DialogDismissListener implements View.OnClickListener {

    public final DateRangeFragment host;

    public DialogDismissListener(DateRangeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.secondBottomSheetDialog.dismiss();
    }
}
