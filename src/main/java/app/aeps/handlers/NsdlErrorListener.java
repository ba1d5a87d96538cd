/*
 * When an NSDL bank request fails, it closes the progress dialog and nothing more: no message is
 * shown and the activity is not kept.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

public class NsdlErrorListener implements Response.ErrorListener {

    public final ProgressDialog progressDialog;

    public NsdlErrorListener(AEPS_NSDLBank_Activity activity, ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
    }
}
