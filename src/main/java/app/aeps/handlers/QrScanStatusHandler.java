/*
 * Handles the JSON object reply to a QR scan lookup from AfterQrScanActivity. It closes the
 * progress dialog and copies the reply's message into the activity's payeeName. A true status
 * shows that name and the UPI id passed in at construction; any other status shows the message in
 * an error alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AfterQrScanActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class QrScanStatusHandler implements Response.Listener {
    private final AfterQrScanActivity activity;
    private final ProgressDialog dialog;
    private final String message;

    public QrScanStatusHandler(AfterQrScanActivity activity, ProgressDialog dlg, String message) {
        this.activity = activity;
        this.dialog = dlg;
        this.message = message;
    }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        dialog.dismiss();
        try {
            if (response.length() > 0) {
                String status = response.getString("status");
                // payeeName is assigned before the status check, so it holds the reply's message
                // even on failure.
                this.activity.payeeName =response.getString("message");
                if (status.equalsIgnoreCase("true")) {
                    activity.userNameText.setText(activity.payeeName);
                    // The message field here is the value captured in the constructor, not the
                    // reply's message.
                    activity.upiIdText.setText(message);
                }else{
                    AppUtils.showErrorAlert(activity, activity.payeeName);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

}
