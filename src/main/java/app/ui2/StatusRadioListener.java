package app.ui2;

import android.widget.RadioGroup;

import com.renrilio.renrilio.R;

public class StatusRadioListener implements RadioGroup.OnCheckedChangeListener {


    public final DisputeFragment owner;

    public StatusRadioListener(DisputeFragment disputeFragment)
    {
        owner = disputeFragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        owner.selectedStatus = "";

        switch (checkedId) {
            case R.id.rb_success:
                owner.selectedStatus = "SUCCESS";
                break;
            case R.id.rb_failed:
                owner.selectedStatus = "FAILURE";
                break;
            case R.id.rb_pending:
                owner.selectedStatus = "PENDING";
                break;
            case R.id.rb_all:
                owner.selectedStatus = "all";
                break;
        }

    }
}
