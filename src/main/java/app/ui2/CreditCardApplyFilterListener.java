package app.ui2;

import android.view.View;

public class CreditCardApplyFilterListener implements View.OnClickListener {
    public final CreditCardFilterFragment fragment;
    public CreditCardApplyFilterListener(CreditCardFilterFragment fragInstance) { fragment = fragInstance; }
    @Override public void onClick(View v) {
        fragment.fetchMode = "first";
        fragment.toDate = fragment.fromDateText.getText().toString();
        fragment.fromDate = fragment.toDateText.getText().toString();

        fragment.loadHistory();
        fragment.bottomSheetDialog.dismiss();
    }
}
