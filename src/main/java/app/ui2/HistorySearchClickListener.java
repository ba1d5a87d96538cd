package app.ui2;

import android.view.View;

public class HistorySearchClickListener implements View.OnClickListener {
    private final HistoryFragment fragment;

    public HistorySearchClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.mode = "first";
        fragment.fromDate = fragment.fromDateText.getText().toString();
        fragment.toDate = fragment.toDateText.getText().toString();
        fragment.loadHistory();
        fragment.filterSheet.dismiss();
    }
}
