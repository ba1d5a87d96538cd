/*
 * Volley error listener for the registration activity whose onErrorResponse has an empty body; the
 * activity passed in is not stored.
 */
package app.aeps.handlers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrilio.renrilio.activity.Nsdl_Bank_Csp_Registration_Activity;

public class NsdlRegistrationNoopListener
        implements Response.ErrorListener{

    public NsdlRegistrationNoopListener(Nsdl_Bank_Csp_Registration_Activity activity){}

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
