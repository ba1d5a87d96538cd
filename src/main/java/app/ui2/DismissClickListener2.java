/*
 * Closes AadharPayHistoryFragment's fingerbottomSheetDialog when the bound view is clicked.
 */
package app.ui2;

import android.view.View;

public class DismissClickListener2 implements View.OnClickListener {

    public final AadharPayHistoryFragment owner;

    public DismissClickListener2(AadharPayHistoryFragment fragment) {
        this.owner = fragment;

    }

    @Override
    public void onClick(View v) {
        owner.fingerbottomSheetDialog.dismiss();
    }
}
