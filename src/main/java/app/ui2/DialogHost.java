package app.ui2;

import android.app.Dialog;

/**
 * A screen showing a dialog that HostDialogCloseListener closes.
 */
public class DialogHost {
    public Dialog dialog;
}
