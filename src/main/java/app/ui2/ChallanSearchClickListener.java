package app.ui2;

import android.view.View;

public class ChallanSearchClickListener implements View.OnClickListener {
    public final LoginFragment owner;

    public ChallanSearchClickListener(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.filterType = "first";
        owner.fromDate = owner.fromDateText.getText().toString();
        owner.toDate = owner.toDateText.getText().toString();
        owner.loadHistory();
        owner.sheetDialog.dismiss();
    }
}
