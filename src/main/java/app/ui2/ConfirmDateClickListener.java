/*
 * Click handler that opens the dispute fragment's date picker for its fromDateText field. It
 * passes on the row, column and section indices stored when the listener was built.
 */
package app.ui2;

import android.view.View;

public class ConfirmDateClickListener implements View.OnClickListener {
    public final DisputeFragment owner;
    public final int rowIndex;
    public final int columnIndex;
    public final int sectionIndex;

    public ConfirmDateClickListener(DisputeFragment owner, int rowIndex, int columnIndex, int sectionIndex) {
        this.owner = owner;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.sectionIndex = sectionIndex;
    }

    @Override
    public void onClick(View v) {
        DisputeFragment.showDatePicker(owner, owner.fromDateText, rowIndex, columnIndex, sectionIndex);
    }
}
