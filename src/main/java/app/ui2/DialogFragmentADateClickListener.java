package app.ui2;

import android.view.View;

public class DialogFragmentADateClickListener implements View.OnClickListener {
    public final DialogFragmentA owner;
    public final int rowIndex;
    public final int columnIndex;
    public final int sectionIndex;

    public DialogFragmentADateClickListener(DialogFragmentA owner, int rowIndex, int columnIndex, int sectionIndex) {
        this.owner = owner;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.sectionIndex = sectionIndex;
    }

    @Override
    public void onClick(View v) {
        DialogFragmentA.showDatePicker(owner, owner.dateText, rowIndex, columnIndex, sectionIndex);
    }
}
