package app.ui2;

import android.view.View;

public class UtiHistoryFilterCloseListener implements View.OnClickListener {

    public final UtiHistoryFragment owner;

    public UtiHistoryFilterCloseListener(UtiHistoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.bottomSheetDialog.dismiss();
    }

}
