/*
 * Maps the checked radio button to the viewFilter string of a CashDepositHistoryFragment: all, Web
 * or Android.
 */
package app.ui2;

import android.widget.RadioGroup;

import com.renrilio.renrilio.R;

public class TransactionFilterCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final CashDepositHistoryFragment fragment;

    public TransactionFilterCheckedListener(CashDepositHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Reset first so that an id outside the three cases leaves the filter empty; only the
        // field is set, and no reload is triggered here.
        fragment.viewFilter = "";
        switch (checkedId) {
            case R.id.rb_all_transvation_via: {
                fragment.viewFilter = "all";
                break;
            }
            case R.id.rb_web: {
                fragment.viewFilter = "Web";
                break;
            }
            case R.id.rb_android: {
                fragment.viewFilter = "Android";
                break;
            }
        }
    }
}
