package app.ui2;

import android.view.View;

public class DateSearchClickListener implements View.OnClickListener {
    public final DateFragment owner;

    public DateSearchClickListener(DateFragment fragment) {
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
