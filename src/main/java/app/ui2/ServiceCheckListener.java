package app.ui2;

import android.widget.RadioGroup;

import com.renrilio.renrilio.R;

/**
 * Radio-button checked-change listener that updates the {@code serviceFilter} field
 * when the user selects a service type.
 */
public class ServiceCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final HistoryFragment owner;

    /**
     * Constructs the listener with the owning fragment.
     *
     * @param owner the Fragment responsible for displaying the service type radio group.
     */
    public ServiceCheckListener(HistoryFragment owner) {
        this.owner = owner;
    }

    /**
     * Maps the checked radio-button ID to the corresponding {@code serviceFilter} value.
     *
     * @param radioGroup the RadioGroup that received the check event
     * @param checkedId  the ID of the newly checked RadioButton
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        owner.serviceFilter = "";
        switch (checkedId) {
            case R.id.rb_all_service_type:
                owner.serviceFilter = "all";
                break;
            case R.id.rb_postpaid:
                owner.serviceFilter = "postpaid";
                break;
            case R.id.rb_prepaid:
                owner.serviceFilter = "prepaid";
                break;
        }
    }
}
