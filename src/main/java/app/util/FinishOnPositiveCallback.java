/*
 * Alert-dialog button callback that finishes the activity held by the given
 * SuccessResponseListener. That listener attaches it to the Cancel (negative) button.
 */
package app.util;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class FinishOnPositiveCallback implements FancyAlertDialogListener {
    public final SuccessResponseListener outer;

    public FinishOnPositiveCallback(SuccessResponseListener outer) {
        this.outer = outer;
    }

    @Override
    public void OnClick() {
        outer.activity.finish();
    }
}
