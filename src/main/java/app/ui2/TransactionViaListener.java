/*
 * Maps the checked radio button of a transaction source group to the viaFilter string of
 * BalanceEnquiryFragment: "all", "Android" or "Web".
 */
package app.ui2;

import com.renrilio.renrilio.R;

public class TransactionViaListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    private final BalanceEnquiryFragment owner;

    public TransactionViaListener(
           BalanceEnquiryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(android.widget.RadioGroup group,
                                 int checkedId) {
        // The reset comes first, so a checkedId that matches none of the three cases, such as -1
        // when the selection is cleared, leaves viaFilter empty.
        owner.viaFilter = "";

        switch (checkedId) {
            case R.id.rb_all_transvation_via:
                owner.viaFilter = "all";
                break;
            case R.id.rb_android:
                owner.viaFilter = "Android";
                break;
            case R.id.rb_web:
                owner.viaFilter = "Web";
                break;
        }
    }
}
