package app.ui2;

import android.view.View;

public class MiniStatementToDateClickListener implements View.OnClickListener {
    public final MiniStatementFragment fragment;
    public final int year;
    public final int month;
    public final int day;

    public MiniStatementToDateClickListener(MiniStatementFragment fragment, int year, int month, int day){
        this.fragment=fragment;
        this.year=year;
        this.month=month;
        this.day=day;
    }
    @Override
    public void onClick(View view) {
        MiniStatementFragment.showDatePicker(this.fragment,this.fragment.toDateText,year,month,day);
    }
}
