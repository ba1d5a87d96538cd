package app.ui2;

import android.widget.RadioGroup;

import com.renrilio.renrilio.R;

public class TransactionTypeListener2 implements RadioGroup.OnCheckedChangeListener {
    public final CashWithdrawalFragment owner;

    public TransactionTypeListener2(CashWithdrawalFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        owner.viaType = "";
        switch (id) {
            case R.id.rb_all_transvation_via:
                owner.viaType = "all";
                break;
            case R.id.rb_android:
                owner.viaType = "Android";
                break;
            case R.id.rb_web:
                owner.viaType = "Web";
                break;
        }
    }
}
