/*
 * Volley error callback for an AEPS_YesBank_Activity request: any failure closes the progress
 * dialog it was given, and nothing more happens.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AepsYesBankDismissListener implements Response.ErrorListener {
    private final ProgressDialog dialog;

    /**
     * The activity argument is accepted but not stored; only the dialog is used.
     */
    public AepsYesBankDismissListener(AEPS_YesBank_Activity activity, ProgressDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onErrorResponse(VolleyError giveError) {
        dialog.dismiss();
    }
}
