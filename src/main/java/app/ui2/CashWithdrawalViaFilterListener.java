package app.ui2;

import android.widget.RadioGroup;

import com.renrilio.renrilio.R;

public class CashWithdrawalViaFilterListener implements RadioGroup.OnCheckedChangeListener {
    public final CashWithdrawalFragment owner;

    public CashWithdrawalViaFilterListener(CashWithdrawalFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        owner.viaFilter = "";
        switch (id) {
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
