/*
 * Opens the fragment's date picker for its toDateText field when clicked.
 */
package app.ui2;

import android.view.View;

public class SelectItemClickListener implements View.OnClickListener {
    public final MicroAtmCashWithdrawalHistoryFragment fragment;
    /**
     * year, month and day are fixed when the listener is built and passed to showDatePicker
     * unchanged on every click, whatever the field shows at that time.
     */
    public final int year;
    public final int month;
    public final int day;

    public SelectItemClickListener(MicroAtmCashWithdrawalHistoryFragment fragment, int year, int month, int day) {
        this.fragment = fragment;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void onClick(View view) {
        MicroAtmCashWithdrawalHistoryFragment reportFragment = this.fragment;
        MicroAtmCashWithdrawalHistoryFragment.showDatePicker(reportFragment, reportFragment.toDateText, this.year, this.month, this.day);
    }
}
