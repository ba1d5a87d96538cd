/*
 * Click handler that dismisses the owning history fragment's sheetDialog, whichever view was
 * clicked.
 */
package app.ui2;

import android.view.View;

public class DismissOnClickListener3 implements View.OnClickListener {
    public final BbpsHistoryFragment owner;

    public DismissOnClickListener3(BbpsHistoryFragment loginFragment) {
        owner=loginFragment;
    }

    @Override
    public void onClick(View view) {
        owner.sheetDialog.dismiss();
    }
}
