package app.ui2;

import android.view.View;

public class ConfirmDateClickListener implements View.OnClickListener {
    public final ConfirmFragment owner;
    public final int rowIndex;
    public final int columnIndex;
    public final int sectionIndex;

    public ConfirmDateClickListener(ConfirmFragment owner, int rowIndex, int columnIndex, int sectionIndex) {
        this.owner = owner;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.sectionIndex = sectionIndex;
    }

    @Override
    public void onClick(View v) {
        ConfirmFragment.showDatePicker(owner, owner.dateText, rowIndex, columnIndex, sectionIndex);
    }
}
