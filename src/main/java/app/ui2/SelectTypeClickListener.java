package app.ui2;

import android.view.View;

public class SelectTypeClickListener implements View.OnClickListener {
    public final UtiHistoryFragment fragment;
    public final int valueA;
    public final int valueB;
    public final int valueC;

    public SelectTypeClickListener(UtiHistoryFragment fragment, int i, int i2, int i3) {
        this.fragment = fragment;
        this.valueA = i;
        this.valueB = i2;
        this.valueC = i3;
    }

    @Override
    public void onClick(View view) {
        UtiHistoryFragment utiHistoryFragment = this.fragment;
        UtiHistoryFragment.showDatePicker(utiHistoryFragment, utiHistoryFragment.fromDateText, this.valueA, this.valueB, this.valueC);
    }
}
