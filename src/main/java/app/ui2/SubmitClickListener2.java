package app.ui2;

import android.view.View;

public class SubmitClickListener2 implements View.OnClickListener {
    public final DateFragment owner;

    public SubmitClickListener2(DateFragment fragment) {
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
