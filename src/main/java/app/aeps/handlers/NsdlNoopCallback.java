package app.aeps.handlers;

import com.renrilio.renrilio.activity.Nsdl_Bank_Csp_Registration_Activity;

import d.a.b.q_2;
import d.a.b.u;

/**
 * Does nothing when a() is called. The constructor argument is discarded.
 */
public class NsdlNoopCallback implements q_2.a {

    public NsdlNoopCallback(Nsdl_Bank_Csp_Registration_Activity activity) {
    }

    @Override
    public void a(u volleyError) {
    }
}
