/*
 * Opens RoomBookingFragment's date picker on click, with its toDateText as the target and the
 * three integers fixed at construction passed unchanged.
 */
package app.ui2;

import android.view.View;

public class SelectClickListener implements View.OnClickListener {

    public final RoomBookingFragment owner;
    /**
     * These are fixed when the listener is built, so each click passes the same values.
     */
    public final int typeId, startIndex, endIndex;

    public SelectClickListener(final RoomBookingFragment owner,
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
        RoomBookingFragment.showDatePicker(this.owner, this.owner.toDateText, this.typeId, this.startIndex, this.endIndex);
    }
}
