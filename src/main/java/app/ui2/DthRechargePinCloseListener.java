package app.ui2;

import android.view.View;

/**
 * Closes the fragment's PIN dialog, which must already be set when clicked.
 */
public class DthRechargePinCloseListener implements View.OnClickListener {
    public final DthRechargeFragment owner;

    public DthRechargePinCloseListener(DthRechargeFragment dthFragment) {
        owner=dthFragment;
    }

    @Override
    public void onClick(View view) {
        owner.pinDialog.dismiss();
    }
}
