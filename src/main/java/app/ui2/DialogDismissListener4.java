/*
 * Click listener that dismisses the bottomSheetDialog of the DisputeHost given at construction.
 */
package app.ui2;

import android.view.View;

public class DialogDismissListener4 implements View.OnClickListener {

    public final DisputeHost fragment;

    public DialogDismissListener4(DisputeHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        fragment.bottomSheetDialog.dismiss();
    }
}
