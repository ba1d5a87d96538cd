package app.ui2;

import android.view.View;

public class ItemClickListener3 implements View.OnClickListener {

    public final  CashWithdrawalFragment owner;
    public final  int typeId, startIndex, endIndex;

    public ItemClickListener3(final CashWithdrawalFragment owner,
                       final int typeId,
                       final int startIndex,
                       final int endIndex) {
        this.owner = owner;
        this.typeId = typeId;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public void onClick(final View v) {
        // The type id and both indices go to showDatePicker unchanged, with the fragment's
        // dateView as the target view.
        CashWithdrawalFragment.showDatePicker(this.owner, this.owner.fromDateText, this.typeId, this.startIndex, this.endIndex);
    }
}
