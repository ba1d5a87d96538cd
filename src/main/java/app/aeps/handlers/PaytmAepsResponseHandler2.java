/*
 * Handles the reply to a Paytm AEPS transaction request. It closes the progress dialog, then reads
 * Status and Message from the first object of the JSON array. On "Success", matched ignoring case,
 * it starts an AadharPayReceiptPrinter thread with the details captured at construction; otherwise
 * it shows Message in an error alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

/**
 * Handles Paytm AEPS transaction response.
 */
public class PaytmAepsResponseHandler2 implements Response.Listener {

    public final AEPS_Paytm_Activity activity;
    public final ProgressDialog progressDialog;
    public final String amount;
    public final String bankName;
    public final String aadharNumber;
    public final String customerName;
    /**
     * The rrn and txnId values are forwarded unchanged to the receipt printer along with the other
     * captured details.
     */
    public final String rrn;
    public final String txnId;
    public final String requestId;

    public PaytmAepsResponseHandler2(AEPS_Paytm_Activity activity, ProgressDialog progressDialog,
                                      String amount, String bankName, String aadharNumber,
                                      String customerName, String rrn, String txnId,
                                      String requestId) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.amount = amount;
        this.bankName = bankName;
        this.aadharNumber = aadharNumber;
        this.customerName = customerName;
        this.rrn = rrn;
        this.txnId = txnId;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        // Dismissed before parsing, so the dialog closes even when the array is empty or a key is
        // missing.
        progressDialog.dismiss();
        try {
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String status = jsonObject.getString("Status");
                // Message is required even on success; without it JSONException is thrown and
                // neither the receipt nor the alert happens.
                String message = jsonObject.getString("Message");
                if (status.equalsIgnoreCase("Success")) {
                    // The constructor arguments are positional: amount, Aadhaar number, bank name,
                    // request id, customer name, rrn, txnId.
                    new AadharPayReceiptPrinter(activity, amount, aadharNumber, bankName, requestId,
                            customerName, rrn, txnId).start();
                } else {
                    app.util.AppUtils.showErrorAlert(activity, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
