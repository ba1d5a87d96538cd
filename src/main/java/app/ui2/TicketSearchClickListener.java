package app.ui2;

import android.view.View;

public class TicketSearchClickListener implements View.OnClickListener {
    public final RaiseIssueFragment fragment;

    public TicketSearchClickListener(RaiseIssueFragment raiseIssueFragment) {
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
