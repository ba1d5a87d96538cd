/*
 * Applies the filter sheet of a ChallanCallback: it copies both date texts into its fields, sets
 * loadMode to "first", reloads the challan history and closes the sheet.
 */
package app.ui2;

public class SubmitClickListener implements android.view.View.OnClickListener {
    private final ChallanCallback owner;

    public SubmitClickListener(ChallanCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(android.view.View view) {
        // The mode and both dates are set before loadChallanHistory is called, so the reload reads
        // the new values.
        owner.loadMode = "first";
        owner.fromDate = owner.fromDateText.getText().toString();
        owner.toDate = owner.toDateText.getText().toString();
        owner.loadChallanHistory();
        owner.filterSheetDialog.dismiss();
    }
}
