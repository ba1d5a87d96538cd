package app.ui2;

import android.view.View;

public class MiniStatementSearchClickListener implements View.OnClickListener {
    public final MiniStatementFragment owner;

    public MiniStatementSearchClickListener(MiniStatementFragment miniStatementFragment) {
        this.owner = miniStatementFragment;
    }

    @Override
    public void onClick(View view) {
        // Mode and both dates are stored on the owner before loadStatement is called; the dates
        // are taken as typed, unchecked.
        owner.firstLoad = "first";
        owner.fromDate = owner.fromDateText.getText().toString();
        owner.toDate = owner.toDateText.getText().toString();
        owner.loadStatement();
        owner.sheetDialog.dismiss();
    }
}
