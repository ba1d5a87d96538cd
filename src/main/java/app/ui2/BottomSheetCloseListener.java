package app.ui2;

import android.view.View;

/**
 * Click listener that dismisses the fragment's bottom-sheet dialog when the
 * user taps the close view inside it.
 */
public class BottomSheetCloseListener implements View.OnClickListener {

    public final CreditCardHistoryFragment fragment;

    public BottomSheetCloseListener(CreditCardHistoryFragment fragInstance) {
        fragment = fragInstance;
    }

    @Override
    public void onClick(View view) {
        fragment.bottomSheetDialog.dismiss();
    }
}
