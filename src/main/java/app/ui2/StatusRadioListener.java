/*
 * Maps the checked button in a CashTransferHistoryFragment's group to owner.statusFilter as
 * "SUCCESS", "FAILURE" or "PENDING" in upper case, or "all" in lower case. The field is emptied
 * first, so an unmatched id, such as -1 when the group is cleared, leaves an empty string.
 */
package app.ui2;

import android.widget.RadioGroup;

import com.renrilio.renrilio.R;

public class StatusRadioListener implements RadioGroup.OnCheckedChangeListener {


    public final CashTransferHistoryFragment owner;

    public StatusRadioListener(CashTransferHistoryFragment disputeFragment)
    {
        owner = disputeFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        owner.statusFilter = "";

        switch (checkedId) {
            case R.id.rb_success:
                owner.statusFilter = "SUCCESS";
                break;
            case R.id.rb_failed:
                owner.statusFilter = "FAILURE";
                break;
            case R.id.rb_pending:
                owner.statusFilter = "PENDING";
                break;
            case R.id.rb_all:
                owner.statusFilter = "all";
                break;
        }

    }
}
