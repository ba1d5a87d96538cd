/*
 * Alert-dialog button callback that does nothing on click; the holder passed to the constructor is
 * not used.
 */
package app.util;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class NoOpCallback implements FancyAlertDialogListener {
    public NoOpCallback(AppUtils.DialogHolder move) {
    }

    @Override
    public void OnClick() {
    }
}
