/*
 * Dismisses the secondBottomSheetDialog of the given ReceiptSubmitFragment on click, so that
 * dialog must exist before any click arrives.
 */
package app.ui2;

public class CancelClickListener implements android.view.View.OnClickListener {
    private final ReceiptSubmitFragment owner;

    public CancelClickListener(
            ReceiptSubmitFragment cancelFragment) {
        this.owner = cancelFragment;
    }

    @Override
    public void onClick(android.view.View view) {
        owner.secondBottomSheetDialog.dismiss();
    }
}
