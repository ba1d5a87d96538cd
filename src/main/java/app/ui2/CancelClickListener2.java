package app.ui2;

import android.view.View;

public class CancelClickListener2 implements View.OnClickListener{

    //Fields
    public final HistoryFragment fragment;

    //Public Constructor
    public CancelClickListener2(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.filterSheet.dismiss();
    }
}
