/*
 * Handles a settlement reply given as a string holding a JSON array, reading only the first
 * element's Error_Code and Message. Code 200 shows the message as a success, closes the alert
 * dialog and refreshes the wallet amount; any other code shows the message as an error.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import app.util.AppUtils;

public class ErrorCodeResponseHandler implements Response.Listener {
    public final SettlementAdapter host;
    public final AlertDialog alertDialog;
    public final ProgressDialog progressDialog;

    public ErrorCodeResponseHandler(SettlementAdapter host, AlertDialog alertDialog, ProgressDialog progressDialog) {
        this.host = host;
        this.alertDialog = alertDialog;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        String result = (String) response;
        try {
            if (result.length() > 0) {
                JSONArray arr = new JSONArray(result);
                JSONObject reply = arr.getJSONObject(0);
                String errorCode = reply.getString("Error_Code");
                String message = reply.getString("Message");
                // Compared as text, ignoring case: "200" succeeds, while "500" or "0" goes to the
                // error branch.
                if (errorCode.equalsIgnoreCase("200")) {
                    AppUtils.showSuccessAlert(host.activity, message);
                    alertDialog.dismiss();
                    AppUtils.fetchWalletAmount(host.activity);
                } else {
                    AppUtils.showErrorAlert(host.activity, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Placed after the try, so the spinner also closes on an empty reply or a JSONException.
        progressDialog.dismiss();
    }
}
