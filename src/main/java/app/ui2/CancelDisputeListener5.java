package app.ui2;

import android.view.View;

public class CancelDisputeListener5 implements View.OnClickListener {

	public final CreditCardFilterFragment owner;

	public CancelDisputeListener5(CreditCardFilterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.sheetDialog.dismiss();
	}

}
