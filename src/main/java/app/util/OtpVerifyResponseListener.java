/*
 * Handles a JSON array reply to an OTP submission. It dismisses the progress dialog and reads
 * Status and Message from the first object. On "True" it shows a success alert and closes the OTP
 * dialog; otherwise it shows an error alert and leaves the OTP dialog open for another try.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public final class OtpVerifyResponseListener implements Response.Listener {
    public final ProgressDialog dialog;
    public final Activity activity;
    public final AlertDialog alertDialog;

    public OtpVerifyResponseListener(ProgressDialog dialog, Activity activity, AlertDialog alertDialog) {
        this.dialog = dialog;
        this.activity = activity;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        try {
            dialog.dismiss();
            if (array.length() > 0) {
                JSONObject reply = array.getJSONObject(0);
                String status = reply.getString("Status");
                // Message is read before the branch, so a reply without it fails even when Status
                // is "True".
                String msg = reply.getString("Message");
                if (status.equalsIgnoreCase("True")) {
                    AppUtils.showSuccessAlert(activity, msg);
                    alertDialog.dismiss();
                } else {
                    AppUtils.showErrorAlert(activity, msg);
                }
            }
        } catch (JSONException e) {
            // On a parse failure, both the loader and the OTP dialog close with no message shown
            // to the user.
            e.printStackTrace();
            dialog.dismiss();
            alertDialog.dismiss();
        }
    }
}
