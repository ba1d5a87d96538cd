/*
 * Click listener that closes the owning fragment's bottom sheet dialog whenever the view it is set
 * on is tapped.
 */
package app.ui2;

import android.view.View;

public class DismissDialogClickListener8 implements View.OnClickListener {

	public final MobileRechargeFragment owner;

	public DismissDialogClickListener8(MobileRechargeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.bottomSheetDialog.dismiss();
	}

}
