package app.ui2;

import android.view.View;

public class ItemClickListener2 implements View.OnClickListener {

    public final RaiseIssueFragment owner;
    public final int position;
    public final int itemId;
    public final int itemType;

    public ItemClickListener2(RaiseIssueFragment owner, int position, int itemType, int itemId) {

        this.owner = owner;
        this.position = position;
        this.itemType = itemType;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View v) {
        owner.showDatePicker(owner.toDateText, position, itemType, itemId);
    }
}
