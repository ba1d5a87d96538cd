/*
 * Dialog click listener whose constructor keeps nothing from the fragment it receives and whose
 * onClick body is empty.
 */
package app.train;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public ConfirmDialogListener(final PnrCheckFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
