package app.ui2;

import android.view.View;

/**
 * Closes the fragment's PIN dialog, which must already be set when clicked.
 */
public class DismissDialogClickListener4 implements View.OnClickListener {
    public final DthRechargeFragment owner;

    public DismissDialogClickListener4(DthRechargeFragment dthFragment) {
        owner=dthFragment;
    }

    @Override
    public void onClick(View view) {
        owner.pinDialog.dismiss();
    }
}
