package app.ui2;

import android.view.View;

public class SubmitClickListener2 implements View.OnClickListener {
    public final FundRequestHistoryFragment owner;

    public SubmitClickListener2(FundRequestHistoryFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.fetchMode = "first";
        owner.fromDate = owner.fromDateText.getText().toString();
        owner.toDate = owner.toDateText.getText().toString();
        owner.loadHistory();
        owner.bottomSheetDialog.dismiss();
    }
}
