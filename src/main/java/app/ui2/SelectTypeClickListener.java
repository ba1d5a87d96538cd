package app.ui2;

import android.view.View;

public class SelectTypeClickListener implements View.OnClickListener {
    public final UtiHistoryFragment fragment;
    public final int valueA;
    public final int valueB;
    public final int valueC;

    public SelectTypeClickListener(UtiHistoryFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.valueA = year;
        this.valueB = month;
        this.valueC = day;
    }

    @Override
    public void onClick(View view) {
        UtiHistoryFragment utiHistoryFragment = this.fragment;
        UtiHistoryFragment.showDatePicker(utiHistoryFragment, utiHistoryFragment.fromDateText, this.valueA, this.valueB, this.valueC);
    }
}
