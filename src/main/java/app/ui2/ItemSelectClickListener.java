/*
 * Opens MicroAtmHistoryFragment's date picker on click, with the fragment's toDateView as the
 * target and the three integers fixed at construction passed unchanged.
 */
package app.ui2;

import android.view.View;

public class ItemSelectClickListener implements View.OnClickListener {

    public final MicroAtmHistoryFragment owner;
    /**
     * These values never change, so opening the picker with other values needs a new listener.
     */
    public final int typeId, startIndex, endIndex;

    public ItemSelectClickListener(final MicroAtmHistoryFragment owner,
                            final int typeId,
                            final int startIndex,
                            final int endIndex) {
            this.owner = owner;
            this.typeId = typeId;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
    }

    @Override
    public void onClick(
            final View v) {
        MicroAtmHistoryFragment.showDatePicker(this.owner, this.owner.toDateView, this.typeId, this.startIndex, this.endIndex);
    }
}
