package app.ui2;

import android.widget.RadioGroup;

import com.renrilio.renrilio.R;

/**
 * Radio-button checked-change listener that maps transaction status selections to the
 * {@code statusType} field.
 */
public class StatusCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final PosMachineReportFragment owner;

    /**
     * Constructs the listener with the owning fragment.
     *
     * @param owner the Fragment responsible for managing the POS machine report screen.
     */
    public StatusCheckedChangeListener(PosMachineReportFragment owner) {
        this.owner = owner;
    }

    /**
     * Updates {@code statusType} based on the selected radio button.
     *
     * @param radioGroup the RadioGroup that received the check event
     * @param checkedId  the ID of the newly checked RadioButton
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        owner.statusType = "";
        switch (checkedId) {
            case R.id.rb_success_pos_machine_report:
                owner.statusType = "success";
                break;
            case R.id.rb_all_pos_machine_report:
                owner.statusType = "all";
                break;
            case R.id.rb_pending_pos_machine_report:
                owner.statusType = "pending";
                break;
        }
    }
}
