package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error callback for an AEPS_NSDLBank_Activity request: any failure closes the given
 * progress dialog and does nothing else.
 */
public class NsdlDismissListener implements Response.ErrorListener {
    private final ProgressDialog dialog;


    /**
     * The activity argument is not kept; only the dialog is stored.
     */
    public NsdlDismissListener(AEPS_NSDLBank_Activity aeps_nsdlBank_activity, ProgressDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onErrorResponse(VolleyError giveError) {
        dialog.dismiss();
    }
}
