/*
 * Handles a successful appointment request reply: it casts the response to a JSONObject, closes
 * the owner's confirmation dialog and the progress dialog first, then passes a non-empty
 * appointment_confirmation_no to the owner's bookAppointment or shows an error alert.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import com.renrilio.renrilio.R;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import app.util.AppUtils;

public class AppointmentResponseHandler implements Response.Listener {

    public final SessionAdapter owner;
    public final ProgressDialog dialog;

    public AppointmentResponseHandler(SessionAdapter owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject result = (JSONObject) response;
        owner.confirmationDialog.dismiss();
        dialog.dismiss();
        try {
            // An empty object, or one with neither key, ends here with both dialogs closed and
            // nothing shown.
            if (result.length() > 0) {
                if (result.has("appointment_confirmation_no")) {
                    String confirmationNo = result.getString("appointment_confirmation_no");
                    if (!confirmationNo.equalsIgnoreCase("")) {
                        owner.bookAppointment(confirmationNo);
                    } else {
                        // A confirmation number that is present but empty falls back to the app's
                        // generic error string.
                        AppUtils.showErrorAlert((Activity) owner.context, owner.context.getResources().getString(R.string.error));
                    }
                } else if (result.has("error")) {
                    AppUtils.showErrorAlert((Activity) owner.context, result.getString("error"));
                }
            }
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
    }
}
