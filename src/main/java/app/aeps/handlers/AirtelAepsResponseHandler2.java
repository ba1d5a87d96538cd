/*
 * Volley success listener for an Airtel AEPS request. It dismisses the progress dialog and reads
 * the first object of the JSON array response. When Status is Success, in any letter case, it
 * starts an AirtelReceiptThread with the stored transaction details; otherwise it shows the
 * Message text in an error alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;

import app.util.AppUtils;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AirtelAepsResponseHandler2 implements Response.Listener {
    public final AEPS_Airtel_Activity activity;
    public final ProgressDialog dialog;
    public final String amount;
    public final String bankName;
    public final String aadharNumber;
    public final String rrn;
    public final String merchantTxnId;
    public final String dateTime;
    public final String requestId;
    public final String location;

    public AirtelAepsResponseHandler2(AEPS_Airtel_Activity activity, ProgressDialog dialog, String amount, String bankName, String aadharNumber, String rrn, String merchantTxnId, String dateTime, String requestId, String location) {
        this.activity = activity;
        this.dialog = dialog;
        this.amount = amount;
        this.bankName = bankName;
        this.aadharNumber = aadharNumber;
        this.rrn = rrn;
        this.merchantTxnId = merchantTxnId;
        this.dateTime = dateTime;
        this.requestId = requestId;
        this.location = location;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonarray = (JSONArray) response;
        // Dismissed before any parsing, so the dialog closes on every response that reaches here,
        // including an empty array, where nothing else happens.
        dialog.dismiss();
        try {
            if (jsonarray.length() > 0) {
                JSONObject jsonobject = jsonarray.getJSONObject(0);
                String statMsg = jsonobject.getString("Status");
                // Message is read before the status test, so a response without it throws here and
                // no receipt is printed, even when Status is Success.
                String message = jsonobject.getString("Message");
                if (statMsg.equalsIgnoreCase("Success")) {
                    new AirtelReceiptThread(activity, amount, aadharNumber, bankName, location, rrn, merchantTxnId, dateTime, requestId).start();
                } else {
                    AppUtils.showErrorAlert(activity, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
