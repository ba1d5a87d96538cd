package app.ui2;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {

    public final AadharPayHistoryFragment filterFragment;

    public ConfirmClickListener(AadharPayHistoryFragment fragment) {
        filterFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stores the filter and both date strings on the fragment before loadHistory is called,
        // then closes the dialog.
        filterFragment.selectedFilter = "first";
        filterFragment.fromDate = filterFragment.fromDateView.getText().toString();
        filterFragment.toDate = filterFragment.toDateView.getText().toString();
        filterFragment.loadHistory();
        filterFragment.dialog.dismiss();
    }
}
