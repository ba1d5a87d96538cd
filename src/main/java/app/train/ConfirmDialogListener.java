package app.train;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public ConfirmDialogListener(final PnrCheckFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
    }
}
