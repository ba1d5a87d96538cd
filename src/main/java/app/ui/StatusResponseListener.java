/*
 * Handles a Volley response that must be a JSONArray, reading Status and Message from its first
 * object. A Status of "Success", ignoring case, starts a new ReceiptPrinter thread for the owner.
 * Any other status shows Message in an error alert, which needs owner.context to be an Activity. A
 * missing key is only printed.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class StatusResponseListener implements Response.Listener {
    public final AadharPayHistoryAdapter owner;
    public final ProgressDialog progressDialog;

    public StatusResponseListener(AadharPayHistoryAdapter owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object result) {
        JSONArray response = (JSONArray) result;
        // Dismissed before parsing, so the dialog closes whatever arrives, even an empty array,
        // which leads to nothing further.
        progressDialog.dismiss();
        String status, message;

        try {
            if (response.length() > 0) {

                JSONObject jsonObject = response.getJSONObject(0);

                status = jsonObject.getString("Status");
                message = jsonObject.getString("Message");

                if (status.equalsIgnoreCase("Success")) {
                    new ReceiptPrinter(owner).start();
                } else {
                    AppUtils.showErrorAlert((Activity) owner.context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
