package app.ui2;

import android.view.View;

public class ChallanHistoryFilterCloseListener implements View.OnClickListener {
    public final ChallanCallback dialogOwner;

    public ChallanHistoryFilterCloseListener(ChallanCallback dialogOwner) {
        this.dialogOwner = dialogOwner;
    }

    @Override
    public void onClick(View v) {
        dialogOwner.filterSheetDialog.dismiss();
    }
}
