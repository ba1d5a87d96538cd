/*
 * FancyAlertDialog button listener that finishes the activity held in the owner's
 * registrationActivity field when the dialog button is pressed.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.Nsdl_Bank_Csp_Registration_Activity.RegistrationActivityCallbacks;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

public class RegistrationFinishCallback implements FancyAlertDialogListener {

    public final RegistrationActivityCallbacks owner;

    public RegistrationFinishCallback(RegistrationActivityCallbacks registrationActivityCallbacks) {
        owner = registrationActivityCallbacks;
    }

    @Override
    public void OnClick() {
        owner.registrationActivity.finish();
    }
}
