/*
 * Closes the bottomSheetDialog of the EducationFeesReportFragment given at construction when the
 * attached view is clicked.
 */
package app.ui2;

public class CloseClickListener implements android.view.View.OnClickListener {
    private final EducationFeesReportFragment owner;

    public CloseClickListener(EducationFeesReportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.bottomSheetDialog.dismiss();
    }
}
