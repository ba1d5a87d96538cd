package app.ui2;

import android.view.View;

public class SelectItemClickListener implements View.OnClickListener {
    public final ImagePickerFragment fragment;
    public final int valueA;
    public final int valueB;
    public final int valueC;

    public SelectItemClickListener(ImagePickerFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.valueA = year;
        this.valueB = month;
        this.valueC = day;
    }

    @Override
    public void onClick(View view) {
        ImagePickerFragment reportFragment = this.fragment;
        ImagePickerFragment.showDatePicker(reportFragment, reportFragment.toDateText, this.valueA, this.valueB, this.valueC);
    }
}
