/*
 * Click handler that opens the education-fees report fragment's date picker for its fromDateText
 * field. It forwards the three indices stored at construction to the static showDatePicker.
 */
package app.ui2;

import android.view.View;

public class DialogFragmentADateClickListener implements View.OnClickListener {
    public final EducationFeesReportFragment owner;
    public final int rowIndex;
    public final int columnIndex;
    public final int sectionIndex;

    public DialogFragmentADateClickListener(EducationFeesReportFragment owner, int rowIndex, int columnIndex, int sectionIndex) {
        this.owner = owner;
        this.rowIndex = rowIndex;
        this.columnIndex = columnIndex;
        this.sectionIndex = sectionIndex;
    }

    @Override
    public void onClick(View v) {
        EducationFeesReportFragment.showDatePicker(owner, owner.fromDateText, rowIndex, columnIndex, sectionIndex);
    }
}
