/*
 * Volley error listener that only dismisses the progress dialog it was given. The activity
 * argument is accepted but not kept, and the error itself is ignored.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NsdlDismissCallback implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public NsdlDismissCallback(AEPS_NSDLBank_Activity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.dialog.dismiss();
    }
}
