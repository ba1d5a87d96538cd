package app.ui2;

import android.view.View;

public class ApplyFilterClickListener3 implements View.OnClickListener {
    public final CreditCardFilterFragment fragment;
    public ApplyFilterClickListener3(CreditCardFilterFragment fragInstance) { fragment = fragInstance; }
    @Override public void onClick(View v) {
        fragment.fetchMode = "first";
        fragment.toDate = fragment.fromDateText.getText().toString();
        fragment.fromDate = fragment.toDateText.getText().toString();

        fragment.loadHistory();
        fragment.bottomSheetDialog.dismiss();
    }
}
