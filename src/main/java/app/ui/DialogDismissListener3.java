package app.ui;

import android.view.View;

/**
 * Closes the owner's detail dialog, which must already exist when clicked.
 */
public class DialogDismissListener3 implements View.OnClickListener {
    public final FundRequestAdapter2 owner;

    public DialogDismissListener3(FundRequestAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.detailDialog.dismiss();
    }
}
