/*
 * Volley error callback for an AEPSActivity request: on any failure it closes the progress dialog
 * it was given and does nothing else.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPSActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AepsDismissListener implements Response.ErrorListener {
    private final ProgressDialog dialog;

    /**
     * Only the dialog is kept; the activity argument is not stored.
     */
    public AepsDismissListener(AEPSActivity activity, ProgressDialog dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onErrorResponse(VolleyError giveError) {
        dialog.dismiss();
    }
}
