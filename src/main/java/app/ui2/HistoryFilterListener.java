/*
 * Maps the checked radio button of the history screen to a status filter string stored on the host
 * fragment; it only sets the field and starts no reload itself.
 */
package app.ui2;

import android.widget.RadioGroup;

import com.renrilio.renrilio.R;

public class HistoryFilterListener implements RadioGroup.OnCheckedChangeListener {
    public final MicroAtmCashWithdrawalHistoryFragment host;

    public HistoryFilterListener(MicroAtmCashWithdrawalHistoryFragment imagePickerFragment) { this.host = imagePickerFragment; }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Cleared first, so a checked id that matches no case leaves the filter empty rather than
        // keeping the previous choice.
        host.statusFilter = "";
        switch (checkedId) {
            case R.id.rb_all_micro_atm_cw_history:
                host.statusFilter = "all";
                break;
            case R.id.rb_pending_micro_atm_cw_history:
                host.statusFilter = "pending";
                break;
            case R.id.rb_success_micro_atm_cw_history:
                host.statusFilter = "success";
                break;
            case R.id.rb_failed_micro_atm_cw_history:
                host.statusFilter = "fail";
                break;
        }
    }
}
