package app.ui2;

import android.view.View;

/**
 * Forwards a row click to DisputeHost.handleItemClick with the position, num and type captured
 * when the row was bound.
 */
public class ItemClickListener4 implements View.OnClickListener {
    public final DisputeHost activity;
    public final int itemAdapterPosition;
    public final int num;
    public final int type;

    public ItemClickListener4(DisputeHost activity, int itemAdapterPosition, int num, int type) {
        this.activity = activity;
        this.itemAdapterPosition = itemAdapterPosition;
        this.num = num;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        DisputeHost disputeHost = this.activity;
        DisputeHost.showDatePicker(disputeHost, disputeHost.toDateText, this.itemAdapterPosition, this.num, this.type);
    }
}
