package app.ui2;

import android.view.View;

public class EmiBillPayHistoryFilterCloseListener implements View.OnClickListener {
    public final DateRangeFragment owner;

    public EmiBillPayHistoryFilterCloseListener(DateRangeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        owner.bottomSheetDialog.dismiss();
    }
}
