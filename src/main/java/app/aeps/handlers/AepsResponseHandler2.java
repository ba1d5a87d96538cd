/*
 * Handles the server's reply to an AEPS transaction request sent from AEPSActivity. It closes the
 * progress dialog, reads Status and Message from the first object of the JSON array, and then
 * either starts a CashDepositReceiptPrinter2 thread with the transaction details captured at
 * construction, or shows Message in an error alert.
 */
package app.aeps.handlers;

import android.app.ProgressDialog;

import com.renrilio.renrilio.activity.AEPSActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;

public class AepsResponseHandler2 implements Response.Listener {

    /**
     * These values are fixed when the request is sent and are only passed on to the receipt
     * printer; the reply supplies none of them.
     */
    public final String transactionAmount, bankName, aadharNumber, rrnNumber, merchantTxnId, requestId, customerMobile, dateTime;
    public final ProgressDialog progressDialog;
    public final AEPSActivity activity;

    public AepsResponseHandler2(AEPSActivity activity, ProgressDialog progressDialog, String transactionAmount, String customerMobile, String bankName, String aadharNumber, String rrnNumber, String merchantTxnId, String requestId, String dateTime) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.transactionAmount = transactionAmount;
        this.bankName = bankName;
        this.customerMobile = customerMobile;
        this.aadharNumber = aadharNumber;
        this.rrnNumber = rrnNumber;
        this.merchantTxnId = merchantTxnId;
        this.requestId = requestId;
        this.dateTime = dateTime;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray) response;
        // The dialog is dismissed before parsing, so it closes even when the array is empty or a
        // key is missing.
        progressDialog.dismiss();
        try {
            // An empty array ends the call with no alert and no receipt.
            if (array.length() > 0) {
                JSONObject object = array.getJSONObject(0);
                // getString throws JSONException when Status or Message is absent; the catch below
                // only logs it, so the user sees nothing.
                String status = object.getString("Status");
                String message = object.getString("Message");

                // Case is ignored, so "SUCCESS" also starts printing; any other text, including an
                // empty status, takes the error branch.
                if (status.equalsIgnoreCase("Success")) {
                    // start() runs the printer on its own thread, so the printer write does not
                    // run on the thread that delivers this callback.
                    new CashDepositReceiptPrinter2(activity, transactionAmount, bankName, customerMobile, dateTime, aadharNumber, rrnNumber, merchantTxnId, requestId).start();
                } else {
                    AppUtils.showErrorAlert(activity, message);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
