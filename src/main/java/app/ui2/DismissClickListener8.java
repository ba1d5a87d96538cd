package app.ui2;

import android.view.View;

public class DismissClickListener8 implements View.OnClickListener{

    //Fields
    public final CashDepositHistoryFragment fragment;

    //Public Constructor
    public DismissClickListener8(CashDepositHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.filterDialog.dismiss();
    }
}
