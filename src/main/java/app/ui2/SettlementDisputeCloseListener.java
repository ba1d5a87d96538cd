package app.ui2;

import android.view.View;

public class SettlementDisputeCloseListener implements View.OnClickListener {
    public final SelectionDialog owner;

    public SettlementDisputeCloseListener(SelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.filterDialog.dismiss();
    }
}
