package app.ui2;

import android.widget.RadioGroup;

import com.renrilio.renrilio.R;

public class BatchReportFilterListener implements RadioGroup.OnCheckedChangeListener {
    public final BatchReportFragment batchReportFragment;

    public BatchReportFilterListener(BatchReportFragment batchReportFragment) {
        this.batchReportFragment = batchReportFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        batchReportFragment.status = "";
        switch (checkedId) {
            case R.id.rb_all_batch_report:
                batchReportFragment.status = "all";
                break;
            case R.id.rb_pending_batch_report:
                batchReportFragment.status = "pending";
                break;
            case R.id.rb_success_batch_report:
                batchReportFragment.status = "success";
                break;
        }
    }
}
