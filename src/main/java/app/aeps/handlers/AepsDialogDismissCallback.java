/*
 * Volley error callback that dismisses the progress dialog given to its constructor when a request
 * fails, so the busy indicator is taken off the screen.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPSActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AepsDialogDismissCallback implements Response.ErrorListener {
public final ProgressDialog dialog;
    public AepsDialogDismissCallback(AEPSActivity aepsActivity, ProgressDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
