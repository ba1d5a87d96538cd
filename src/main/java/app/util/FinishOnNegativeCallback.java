/*
 * Alert-dialog button callback that finishes the activity held by the given
 * SuccessResponseListener. That listener attaches it to the OK (positive) button.
 */
package app.util;

import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class FinishOnNegativeCallback implements FancyAlertDialogListener {
    public final SuccessResponseListener owner;

    public FinishOnNegativeCallback(SuccessResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void OnClick() {
        owner.activity.finish();
    }
}
