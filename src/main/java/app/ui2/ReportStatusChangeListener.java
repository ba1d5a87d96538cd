/*
 * Maps the checked radio button of the report dialog to the owner's statusType: "all", "Pending",
 * "Reject" or "Success". statusType is cleared to an empty string first, so an id that matches
 * none of the four cases leaves it empty. An example is -1, which the group passes when its
 * selection is cleared.
 */
package app.ui2;

import android.widget.RadioGroup;

import com.renrilio.renrilio.R;

public class ReportStatusChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final DateFragment owner;

    public ReportStatusChangeListener(DateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        owner.statusType = "";
        switch (i) {
            case R.id.rb_all_fr_report_dia:
                owner.statusType = "all";
                break;
            case R.id.rb_pending_fr_report_dia:
                owner.statusType = "Pending";
                break;
            case R.id.rb_reject_fr_report_dia:
                owner.statusType = "Reject";
                break;
            case R.id.rb_success_fr_report_dia:
                owner.statusType = "Success";
                break;
        }
    }
}
