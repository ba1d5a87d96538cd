/*
 * Volley success handler for a printer status check. It dismisses the progress dialog and reads
 * Status and Message from the first object of the JSON array reply. A case-insensitive "Success"
 * starts a ReceiptPrinterThread2 for the owner; any other status shows Message in an error alert
 * on the owner's context.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class PrinterStatusCallback implements Response.Listener {

    public final LoadingController owner;
    public final ProgressDialog progressDialog;

    public PrinterStatusCallback(LoadingController lpgBookingAdapter, ProgressDialog progressDialog) {
        this.owner = lpgBookingAdapter;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray responseArray = (JSONArray) response;
        // The dialog is dismissed before parsing, so the spinner closes even when the reply is
        // empty or lacks a key.
        progressDialog.dismiss();

        try {

            // An empty array does nothing further, and a missing key ends in the printed
            // JSONException.
            if (responseArray.length() > 0) {
                JSONObject statusObj = responseArray.getJSONObject(0);
                String status = statusObj.getString("Status");
                String message = statusObj.getString("Message");
                if (status.equalsIgnoreCase("Success")) {
                    new ReceiptPrinterThread2(owner).start();
                } else {
                    AppUtils.showErrorAlert((Activity) owner.context, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
