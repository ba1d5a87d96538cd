package app.ui2;

import android.view.View;

public class DateRangeSearchClickListener implements View.OnClickListener {

    public final DateRangeFragment host;

    public DateRangeSearchClickListener(DateRangeFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.loadState = "first";
        host.fromDate = host.fromDateText.getText().toString();
        host.toDate = host.toDateText.getText().toString();
        host.loadHistory();
        host.bottomSheetDialog.dismiss();
    }
}
