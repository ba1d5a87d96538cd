package app.ui2;

import android.view.View;

public class DialogDismissClickListener3 implements View.OnClickListener {
    private final UtiPanCardFragment dialogFragment;

    public DialogDismissClickListener3(UtiPanCardFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(View view) {
        dialogFragment.dialog.dismiss();
    }
}
