package app.ui2;

import android.view.View;

public class SearchClickListener2 implements View.OnClickListener {
    private final HistoryFragment fragment;

    public SearchClickListener2(HistoryFragment fragment) {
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
