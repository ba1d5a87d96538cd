/*
 * Alert-dialog button callback whose click does nothing; the holder passed to the constructor is
 * ignored.
 */
package app.util;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class EmptyCallback implements FancyAlertDialogListener {
    public EmptyCallback(AppUtils.DialogHolder move) {
    }

    @Override
    public void OnClick() {
    }
}
