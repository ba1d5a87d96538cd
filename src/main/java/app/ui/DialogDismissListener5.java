package app.ui;

import android.view.View;

/**
 * Closes the owner's transfer dialog, which must already exist when clicked.
 */
public class DialogDismissListener5 implements View.OnClickListener {
    public final BeneficiaryAdapter owner;

    public DialogDismissListener5(BeneficiaryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.transferDialog.dismiss();
    }
}
