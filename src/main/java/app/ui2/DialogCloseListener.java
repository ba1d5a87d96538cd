/*
 * Click handler that closes the owner's secondBottomSheetDialog and does nothing else.
 */
package app.ui2;

import android.view.View;

public class DialogCloseListener implements View.OnClickListener {
    public final DisputeHost owner;

    public DialogCloseListener(DisputeHost owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.secondBottomSheetDialog.dismiss();
    }
}
