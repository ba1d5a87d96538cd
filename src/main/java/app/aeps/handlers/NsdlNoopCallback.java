package app.aeps.handlers;

import com.renrilio.renrilio.activity.Nsdl_Bank_Csp_Registration_Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Does nothing when onErrorResponse() is called. The constructor argument is discarded.
 */
public class NsdlNoopCallback implements Response.ErrorListener {

    public NsdlNoopCallback(Nsdl_Bank_Csp_Registration_Activity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }
}
