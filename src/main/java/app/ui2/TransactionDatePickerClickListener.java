package app.ui2;

import android.view.View;

public class TransactionDatePickerClickListener implements View.OnClickListener {
    public final ImagePickerFragment fragment;
    public final int year, month, day;
    public TransactionDatePickerClickListener(ImagePickerFragment f, int y, int m, int d) { fragment = f; year = y; month = m; day = d; }
    @Override public void onClick(View v) { ImagePickerFragment.showDatePicker(fragment, fragment.fromDateText, year, month, day); }
}
