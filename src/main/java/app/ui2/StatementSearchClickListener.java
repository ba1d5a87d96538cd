/*
 * On search, copies the sheet's two date text fields into the owner's date range and sets its load
 * mode to "first". It then refetches history and closes the bottom sheet.
 */
package app.ui2;

import android.view.View;

public class StatementSearchClickListener implements View.OnClickListener {
    public final ProfileEditFragment owner;

    public StatementSearchClickListener(ProfileEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadMode = "first";
        owner.toDate = owner.fromDateText.getText().toString();
        owner.fromDate = owner.toDateText.getText().toString();
        owner.fetchHistory();
        owner.bottomSheetDialog.dismiss();
    }
}
