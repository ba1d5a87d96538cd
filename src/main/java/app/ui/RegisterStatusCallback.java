/*
 * Handles the JSON array reply for a HistoryAdapter2 request. It closes the progress dialog, then
 * reads Status and Message from the first element. A case-insensitive "Success" starts a
 * ReceiptPrintThread2 for the adapter, and any other status shows the message in an error alert.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class RegisterStatusCallback implements Response.Listener {

    public final ProgressDialog progressDialog;
    public final HistoryAdapter2 owner;

    public RegisterStatusCallback(HistoryAdapter2 owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object o) {
        JSONArray response = (JSONArray) o;
        // Dismissed before parsing, so an empty array or a JSONException still leaves the dialog
        // closed.
        progressDialog.dismiss();
        try {
            // An empty array ends the handling here with no alert and no printing.
            if (response.length() > 0) {
                JSONObject jsonObject = response.getJSONObject(0);
                String status = jsonObject.getString("Status");
                String message = jsonObject.getString("Message");

                if (status.equalsIgnoreCase("Success")) {
                    ReceiptPrintThread2 receiptPrintThread2 = new ReceiptPrintThread2(owner);
                    receiptPrintThread2.start();
                } else {
                    // owner.context3 must be an Activity, or this cast throws.
                    AppUtils.showErrorAlert((Activity) owner.context3, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
