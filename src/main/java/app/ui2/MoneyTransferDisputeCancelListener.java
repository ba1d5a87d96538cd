package app.ui2;

import android.view.View;

public class MoneyTransferDisputeCancelListener implements View.OnClickListener {

	public final CreditCardFilterFragment owner;

	public MoneyTransferDisputeCancelListener(CreditCardFilterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.sheetDialog.dismiss();
	}

}
