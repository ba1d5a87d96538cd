package app.aeps.handlers;

import com.renrilio.renrilio.activity.Nsdl_Bank_Csp_Registration_Activity;

/**
 * NSDL close listener for registration.
 */
public class NsdlRegistrationCloseListener implements d.v.a.a.c_2 {

    public final Nsdl_Bank_Csp_Registration_Activity.RegistrationActivityCallbacks callbacks;

    public NsdlRegistrationCloseListener(
            Nsdl_Bank_Csp_Registration_Activity.RegistrationActivityCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void a() {
        // Closing ends the registration activity held by the callbacks, so the user leaves that
        // screen.
        callbacks.registrationActivity.finish();
    }
}
