package app.ui2;

import android.view.View;

public class ChallanHistoryFromDateClickListener implements View.OnClickListener{

    //Fields
    public final ChallanCallback fragment;

    public final int year;
    public final int month;
    public final int day;

    //Public Constructor
    public ChallanHistoryFromDateClickListener(ChallanCallback fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {

        ChallanCallback.showDatePicker(this.fragment, this.fragment.fromDateText, this.year, this.month, this.day);

    }
}
