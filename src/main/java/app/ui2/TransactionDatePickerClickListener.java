/*
 * Click listener that opens MicroAtmCashWithdrawalHistoryFragment's date picker for its
 * fromDateText, starting at the year, month and day given to the constructor.
 */
package app.ui2;

import android.view.View;

public class TransactionDatePickerClickListener implements View.OnClickListener {
    public final MicroAtmCashWithdrawalHistoryFragment fragment;
    public final int year, month, day;
    public TransactionDatePickerClickListener(MicroAtmCashWithdrawalHistoryFragment f, int y, int m, int d) { fragment = f; year = y; month = m; day = d; }
    @Override public void onClick(View v) { MicroAtmCashWithdrawalHistoryFragment.showDatePicker(fragment, fragment.fromDateText, year, month, day); }
}
