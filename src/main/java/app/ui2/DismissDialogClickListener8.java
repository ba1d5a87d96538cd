package app.ui2;

import android.view.View;

public class DismissDialogClickListener8 implements View.OnClickListener {

	public final PhoneForm owner;

	public DismissDialogClickListener8(PhoneForm owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.bottomSheetDialog.dismiss();
	}

}
