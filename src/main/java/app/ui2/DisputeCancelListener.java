/*
 * Click handler that dismisses the owning room-booking fragment's bookingDialog.
 */
package app.ui2;

import android.view.View;

public class DisputeCancelListener implements View.OnClickListener {

    public final RoomBookingFragment owner;

    public DisputeCancelListener(RoomBookingFragment owner)
    {
        this.owner=owner;

    }

    @Override
    public void onClick(View v) {
        owner.bookingDialog.dismiss();
    }
}
