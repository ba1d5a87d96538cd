package app.ui2;

import android.view.View;

public class RoomBookingSearchClickListener implements View.OnClickListener {

    public final RoomBookingFragment fragment;

    public RoomBookingSearchClickListener(RoomBookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadMode = "first";

        fragment.fromDate = fragment.fromDateText.getText().toString();
        fragment.toDate = fragment.toDateText.getText().toString();
        fragment.loadHistory();

        fragment.filterDialog.dismiss();
    }
}
