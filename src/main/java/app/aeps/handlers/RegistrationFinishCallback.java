package app.aeps.handlers;

import com.renrilio.renrilio.activity.Nsdl_Bank_Csp_Registration_Activity.RegistrationActivityCallbacks;

/**
 * Closes the registration screen when invoked.
 */
public class RegistrationFinishCallback implements d.v.a.a.c_2 {

    public final RegistrationActivityCallbacks owner;

    public RegistrationFinishCallback(RegistrationActivityCallbacks registrationActivityCallbacks) {
        owner = registrationActivityCallbacks;
    }

    @Override
    public void a() {
        // Finishes the activity held by the owner callbacks, returning to the previous screen.
        owner.registrationActivity.finish();
    }
}
