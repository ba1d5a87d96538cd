/*
 * Volley error callback that only closes the progress dialog passed to its constructor, so a
 * failed request ends the wait without showing a message or inspecting the error.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.Aadhar_Verify_Activity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class AadharDismissErrorListener implements Response.ErrorListener {
    public final ProgressDialog dialog;

    public AadharDismissErrorListener(Aadhar_Verify_Activity activity, ProgressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
    }
}
