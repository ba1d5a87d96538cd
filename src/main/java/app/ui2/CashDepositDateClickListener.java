/*
 * Click handler that opens the owning cash-deposit history fragment's date picker for its
 * toDateText field. It forwards the row, column and section indices captured at construction to
 * the static showDatePicker.
 */
package app.ui2;

import android.view.View;

public class CashDepositDateClickListener implements View.OnClickListener {
    public final CashDepositHistoryFragment owner;
    public final int rowIndex;
    public final int columnIndex;
    public final int sectionIndex;

    public CashDepositDateClickListener(CashDepositHistoryFragment owner, int rowIndex, int columnIndex, int sectionIndex) {
        this.owner = owner;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.sectionIndex = sectionIndex;
    }

    @Override
    public void onClick(View v) {
        CashDepositHistoryFragment.showDatePicker(owner, owner.toDateText, rowIndex, columnIndex, sectionIndex);
    }
}
