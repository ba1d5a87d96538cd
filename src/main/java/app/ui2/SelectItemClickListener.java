package app.ui2;

import android.view.View;

public class SelectItemClickListener implements View.OnClickListener {
    public final ReportFragment fragment;
    public final int valueA;
    public final int valueB;
    public final int valueC;

    public SelectItemClickListener(ReportFragment fragment, int i, int i2, int i3) {
        this.fragment = fragment;
        this.valueA = i;
        this.valueB = i2;
        this.valueC = i3;
    }

    @Override
    public void onClick(View view) {
        ReportFragment reportFragment = this.fragment;
        ReportFragment.showDatePicker(reportFragment, reportFragment.dateView, this.valueA, this.valueB, this.valueC);
    }
}
