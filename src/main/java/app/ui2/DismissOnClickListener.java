package app.ui2;

import android.view.View;

public class DismissOnClickListener implements View.OnClickListener {

    public final BatchReportFragment owner;

    public DismissOnClickListener(BatchReportFragment batchReportFragment) {
        owner = batchReportFragment;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
    }
}
