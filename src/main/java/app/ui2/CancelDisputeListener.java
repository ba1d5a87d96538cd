/*
 * Click handler that closes the owning profile-edit fragment's second sheet dialog, whichever
 * bound view was tapped.
 */
package app.ui2;

import android.view.View;

public class CancelDisputeListener implements View.OnClickListener {
    public final ProfileEditFragment owner;

    public CancelDisputeListener(ProfileEditFragment owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        owner.secondSheetDialog.dismiss();
    }
}
