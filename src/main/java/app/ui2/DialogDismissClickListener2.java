/*
 * Click handler that closes the bottom sheet dialog held by a BalanceEnquiryFragment.
 */
package app.ui2;

import android.view.View;

public class DialogDismissClickListener2 implements View.OnClickListener {
    public final BalanceEnquiryFragment fragment;
    public DialogDismissClickListener2(BalanceEnquiryFragment fragment) { this.fragment = fragment; }
    @Override
    public void onClick(View v) { fragment.bottomSheetDialog.dismiss(); }
}
