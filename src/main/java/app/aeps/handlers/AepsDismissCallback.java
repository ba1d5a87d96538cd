/*
 * Volley error callback that closes the progress dialog it was built with once a request fails;
 * that dialog must be non-null when an error arrives.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_SBM_Activity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AepsDismissCallback implements Response.ErrorListener {
public final ProgressDialog dialog;
    public AepsDismissCallback(AEPS_SBM_Activity regForm, ProgressDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
