package app.ui2;

import android.widget.RadioGroup;

import com.renrilio.renrilio.R;

public class HistoryStatusFilterListener implements RadioGroup.OnCheckedChangeListener {

    public final HistoryFragment filterOwner;

    public HistoryStatusFilterListener(HistoryFragment filterOwner) {
        this.filterOwner = filterOwner;
    }

    /**
     * Maps the checked radio button to the status filter string.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reset first, so an id not matched below leaves the filter empty.
        filterOwner.statusFilter = "";
        if (checkedId != R.id.rb_all) {
            if (checkedId == R.id.rb_success)
                filterOwner.statusFilter = "success";
            else if (checkedId == R.id.rb_failed)
                filterOwner.statusFilter = "fail";
            else if (checkedId == R.id.rb_pending)
                filterOwner.statusFilter = "pending";
        } else {
            // "All" is an explicit value, distinct from the empty string.
            filterOwner.statusFilter = "all";
        }
    }
}
