/*
 * Radio-group listener that records on the host which transaction source is selected: "all",
 * "Android" or "Web".
 */
package app.ui2;

import android.widget.RadioGroup;

import com.renrilio.renrilio.R;

public class TransactionTypeListener implements RadioGroup.OnCheckedChangeListener {

    public final AadharPayHistoryFragment host;

    public TransactionTypeListener(AadharPayHistoryFragment host) {
        this.host = host;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The value is cleared first, so any checked id outside the three cases leaves an empty
        // string. An example is -1, which arrives when the group's check is cleared.
        host.transactionVia ="";
        switch (checkedId){
            case R.id.rb_all_transvation_via:
                host.transactionVia ="all";
                break;
            case R.id.rb_android:
                host.transactionVia ="Android";
                break;
            case R.id.rb_web:
                host.transactionVia ="Web";
                break;
        }
    }
}
