/*
 * Handles a JSON array reply to an OTP send request. It closes the progress dialog and reads the
 * first element. A "True" Status switches the shared login widgets in AppUtils from send mode to
 * verify mode; any other Status shows the server's Message in an error alert.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public final class ArrayResponseListener implements Response.Listener {
    public final ProgressDialog dialog;
    public final Activity activity;

    public ArrayResponseListener(ProgressDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the request delivered a JSONArray. An empty array does nothing beyond
        // closing the dialog.
        JSONArray array = (JSONArray) response;
        try {
            dialog.dismiss();
            if (array.length() > 0) {
                JSONObject reply = array.getJSONObject(0);
                String status = reply.getString("Status");
                if (status.equalsIgnoreCase("True")) {
                    AppUtils.tilLoginOtp.setVisibility(View.VISIBLE);
                    AppUtils.btnVerifyOtp.setVisibility(View.VISIBLE);
                    AppUtils.btnSendOtp.setVisibility(View.GONE);
                } else {
                    String msg = reply.getString("Message");
                    AppUtils.showErrorAlert(activity, msg);
                }
            }
        } catch (JSONException e) {
            // A missing Status or Message key ends here: the dialog is dismissed again and the
            // failure is only logged, so the user sees no alert.
            dialog.dismiss();
            e.printStackTrace();
        }
    }
}
