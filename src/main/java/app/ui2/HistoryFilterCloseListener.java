package app.ui2;

import android.view.View;

public class HistoryFilterCloseListener implements View.OnClickListener{

    //Fields
    public final HistoryFragment fragment;

    //Public Constructor
    public HistoryFilterCloseListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.filterSheet.dismiss();
    }
}
