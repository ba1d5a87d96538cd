package app.ui2;

import android.view.View;

public class CashDepositHistoryFilterCloseListener implements View.OnClickListener{

    //Fields
    public final CashDepositHistoryFragment fragment;

    //Public Constructor
    public CashDepositHistoryFilterCloseListener(CashDepositHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.filterDialog.dismiss();
    }
}
