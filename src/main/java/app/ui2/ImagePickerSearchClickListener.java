package app.ui2;

import android.view.View;

public class ImagePickerSearchClickListener implements View.OnClickListener {
    public final MicroAtmCashWithdrawalHistoryFragment owner;

    public ImagePickerSearchClickListener(MicroAtmCashWithdrawalHistoryFragment owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        owner.loadMode = "first";
        owner.toDate = owner.fromDateText.getText().toString();
        owner.fromDate = owner.toDateText.getText().toString();
        owner.fetchHistory();
        owner.filterDialog.dismiss();
    }
}
