/*
 * Records which status filter radio button is checked by writing a status string into the
 * fragment; nothing is fetched here.
 */
package app.ui2;

import android.widget.RadioGroup;

import com.renrilio.renrilio.R;

public class StatusFilterCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final CreditCardHistoryFragment fragment;

    public StatusFilterCheckedListener(CreditCardHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        CreditCardHistoryFragment fragment = this.fragment;
        // Cleared first, so a checked id that matches no case leaves status empty.
        fragment.status = "";
        switch (i) {
            case R.id.rb_all:
                // Each value is stored exactly as written, letter case included.
                fragment.status = "all";
                return;
            case R.id.rb_failed:
                fragment.status = "FAILURE";
                return;
            case R.id.rb_pending:
                fragment.status = "Pending";
                return;
            case R.id.rb_success:
                fragment.status = "SUCCESS";
                return;
            default:
                return;
        }
    }
}
