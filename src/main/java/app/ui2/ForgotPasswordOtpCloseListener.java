package app.ui2;

import android.view.View;

/**
 * Closes the owner's OTP dialog and changes nothing else on the fragment.
 */
public class ForgotPasswordOtpCloseListener implements View.OnClickListener {
    public final ForgotPasswordFragment owner;

    public ForgotPasswordOtpCloseListener(ForgotPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.otpDialog.dismiss();
    }
}
