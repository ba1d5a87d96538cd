/*
 * Dialog click handler that passes the phone number from its LoginResponse to the hosting
 * FirstActivity along with a login-or-registration flag.
 */
package app.ui2;

import com.renrilio.renrilio.activity.FirstActivity;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class FirstActivityCallback implements FancyAlertDialogListener {

    public final LoginResponse owner;
    public final String value;

    public FirstActivityCallback(LoginResponse owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void OnClick() {
        MobileNumberFragment.MobileNumberCallback callback = owner.owner.callback;
        // parseBoolean gives true only for "true" in any letter case; null or any other text gives
        // false.
        boolean shouldPresentView = Boolean.parseBoolean(value);
        String phone = owner.phoneNumber;
        ((FirstActivity) callback).showLoginOrRegistration(shouldPresentView, phone);
    }
}
