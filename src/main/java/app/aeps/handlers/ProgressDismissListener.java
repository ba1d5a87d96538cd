/*
 * Volley error listener that dismisses the ProgressDialog passed to its constructor when a request
 * fails and shows no message; the dialog must not be null.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProgressDismissListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public ProgressDismissListener(AEPS_NSDLBank_Activity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
