package app.ui2;

import android.view.View;

public class DatePickerClickListener7 implements View.OnClickListener {
    public final ConfirmDialogFragment fragment;
    public final int year, month, day;
    public DatePickerClickListener7(ConfirmDialogFragment f, int y, int m, int d) { fragment = f; year = y; month = m; day = d; }
    @Override public void onClick(View v) { ConfirmDialogFragment.showDatePicker(fragment, fragment.toDateText, year, month, day); }
}
