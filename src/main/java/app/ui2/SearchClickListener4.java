package app.ui2;

import android.view.View;

public class SearchClickListener4 implements View.OnClickListener {
    public final RaiseIssueFragment fragment;

    public SearchClickListener4(RaiseIssueFragment raiseIssueFragment) {
        fragment = raiseIssueFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadType = "first";
        fragment.fromDate = fragment.fromDateText.getText().toString();
        fragment.toDate = fragment.toDateText.getText().toString();
        fragment.loadTickets();
        fragment.bottomSheetDialog.dismiss();
    }
}
