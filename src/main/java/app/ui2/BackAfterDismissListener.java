/*
 * On the dialog's button click, dismisses the OTP dialog reached through the owner's owner, then
 * sends a back press to the context, which must be a FirstActivity.
 */
package app.ui2;

import com.renrilio.renrilio.activity.FirstActivity;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class BackAfterDismissListener implements FancyAlertDialogListener {
    public final StatusResponseListener9 owner;

    public BackAfterDismissListener(StatusResponseListener9 owner) {
        this.owner = owner;
    }

    @Override
    public void OnClick() {
        owner.owner.otpDialog.dismiss();
        ((FirstActivity) owner.owner.context).onBackPressed();
    }
}
