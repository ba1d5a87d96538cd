/*
 * Click handler that opens the owning fragment's date picker for its fromDateText field, passing
 * the row, column and section indices fixed at construction unchanged to the static showDatePicker
 * call.
 */
package app.ui2;

import android.view.View;

public class BalanceEnquiryDateClickListener implements View.OnClickListener {
    public final BalanceEnquiryFragment owner;
    public final int rowIndex;
    public final int columnIndex;
    public final int sectionIndex;

    public BalanceEnquiryDateClickListener(BalanceEnquiryFragment owner, int rowIndex, int columnIndex, int sectionIndex) {
        this.owner = owner;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.sectionIndex = sectionIndex;
    }

    @Override
    public void onClick(View v) {
        BalanceEnquiryFragment.showDatePicker(owner, owner.fromDateText, rowIndex, columnIndex, sectionIndex);
    }
}
