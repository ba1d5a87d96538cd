package app.ui2;

import android.view.View;

/**
 * Section, item and flags are fixed when the listener is built. The owner's txtFrom is read at
 * click time, so it reflects later changes.
 */
public class ItemClickListener implements View.OnClickListener{
    public final int sectionId;
    public final int itemId;
    public final int flags;
    public final BatchReportFragment owner;

    public ItemClickListener(BatchReportFragment owner, int sectionId, int itemId, int flags){
        this.owner = owner;
        this.sectionId = sectionId;
        this.itemId = itemId;
        this.flags = flags;
    }

    @Override
    public void onClick(View view) {
        BatchReportFragment.showDatePicker(owner,owner.txtFrom,sectionId,itemId,flags);
    }
}
