/*
 * Closes the owning DistributorProfileFragment's changePassDialog on click; that dialog field must
 * already be set when a click arrives.
 */
package app.ui2;

import android.view.View;

public class CancelDialogClickListener implements View.OnClickListener {
    public final DistributorProfileFragment owner;

    public CancelDialogClickListener(DistributorProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.changePassDialog.dismiss();
    }
}
