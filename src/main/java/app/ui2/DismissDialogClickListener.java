package app.ui2;

import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {

    public final AepsSettlementHistoryFragment host;

    public DismissDialogClickListener(AepsSettlementHistoryFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.bottomSheetDialog.dismiss();
    }
}
