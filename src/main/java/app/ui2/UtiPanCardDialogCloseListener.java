package app.ui2;

import android.view.View;

public class UtiPanCardDialogCloseListener implements View.OnClickListener {
    private final UtiPanCardFragment dialogFragment;

    public UtiPanCardDialogCloseListener(UtiPanCardFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        dialogFragment.dialog.dismiss();
    }
}
