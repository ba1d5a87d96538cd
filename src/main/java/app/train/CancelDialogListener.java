/*
 * Dialog click listener with no state: the constructor ignores its fragment and clicks do nothing.
 */
package app.train;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(final PnrCheckFragment fragment) {
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
