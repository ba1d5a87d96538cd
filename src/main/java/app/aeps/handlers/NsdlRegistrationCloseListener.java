/*
 * Dialog button listener that closes the NSDL registration screen by finishing the activity held
 * in the given callbacks object.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.Nsdl_Bank_Csp_Registration_Activity;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;

/**
 * NSDL close listener for registration.
 */
public class NsdlRegistrationCloseListener implements FancyAlertDialogListener {

    public final Nsdl_Bank_Csp_Registration_Activity.RegistrationActivityCallbacks callbacks;

    public NsdlRegistrationCloseListener(
            Nsdl_Bank_Csp_Registration_Activity.RegistrationActivityCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void OnClick() {
        // registrationActivity is read at click time, so whichever activity the callbacks object
        // refers to at that moment is finished.
        callbacks.registrationActivity.finish();
    }
}
