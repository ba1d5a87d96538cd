/*
 * Click handler that dismisses the secondarySheetDialog of its BbpsHistoryFragment.
 */
package app.ui2;

import android.view.View;

public class DialogDismissListener2 implements View.OnClickListener {
    public final BbpsHistoryFragment fragment;

    public DialogDismissListener2(BbpsHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.secondarySheetDialog.dismiss();
    }
}
