/*
 * Closes the supplied progress dialog on any Volley error; the HealthInsuranceHistoryAdapter
 * argument is not kept.
 */
package app.ui;

import android.app.ProgressDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SpinnerDismissErrorListenerC implements Response.ErrorListener {

    public final ProgressDialog dialog;

    public SpinnerDismissErrorListenerC(HealthInsuranceHistoryAdapter owner, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
