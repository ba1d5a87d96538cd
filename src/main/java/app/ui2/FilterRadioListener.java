/*
 * Maps the checked button in a CreditCardFilterFragment's group to owner.transactionType as
 * "success", "fail" or "all". The field is emptied first, so any other id, including -1 when the
 * group is cleared, leaves it empty.
 */
package app.ui2;

import android.widget.RadioGroup;

import com.renrilio.renrilio.R;

public class FilterRadioListener implements RadioGroup.OnCheckedChangeListener {


    public final CreditCardFilterFragment owner;
    public FilterRadioListener(CreditCardFilterFragment parentFragment)
    {
        owner = parentFragment;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {


        owner.transactionType = "";

        switch (checkedId) {
            case R.id.rb_success:
                owner.transactionType = "success";
                break;
            case R.id.rb_failed:
                owner.transactionType = "fail";
                break;
            case R.id.rb_all:
                owner.transactionType = "all";
                break;
        }

    }
}
