/*
 * Dialog-button callback that dismisses the owner's OTP dialog and then performs a back press on
 * the owner's context.
 */
package app.ui2;

import com.renrilio.renrilio.activity.FirstActivity;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class ExitDialogCallback implements FancyAlertDialogListener {
    public final StatusResponseListener9 fragment;

    public ExitDialogCallback(StatusResponseListener9 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnClick() {
        fragment.owner.otpDialog.dismiss();
        // The owner's context must be a FirstActivity, or this cast throws ClassCastException.
        FirstActivity activity = (FirstActivity) fragment.owner.context;
        activity.onBackPressed();
    }

}
